/*
 * Sends nursing requests to the server and returns the results through callbacks. The constructor
 * builds one NurserUrl proxy from RetrofitFactory. Each method passes that proxy a relative path
 * and the caller's params, runs the call through RxNet.request, and relays onSuccess and onFailure
 * to the caller's callback unchanged. Nothing is cached, checked or transformed here, so the
 * caller must build valid params and handle failures.
 */
package com.raldevex.module.nurse.model;

import com.raldevex.module.nurse.NurserContract;
import com.raldevex.module.nurse.entity.NurseStatData;
import com.raldevex.module.nurse.entity.NurserData;
import com.raldevex.module.nurse.entity.NurserDetails;
import com.raldevex.url.NurserUrl;
import com.raldevex.url.RetrofitFactory;
import com.raldevex.url.RxNet;

import java.util.Map;

/**
 * @utils 护理记录页面Model层
 */
public class NurserModel implements NurserContract.Model {

    /**
     * Built once in the constructor and reused by every request of this instance.
     */
    private NurserUrl url;

    /**
     * Needs RetrofitFactory.getRetrofit() to be ready, because the proxy is made here rather than
     * on first use.
     */
    public NurserModel() {
        url = RetrofitFactory.getRetrofit().create(NurserUrl.class);
    }

    @Override
    public void getData(Map<String, Object> params, RxNet.RxNetCallBack<NurserData> callBack) {
        // The path is relative, so it resolves against the base URL of the Retrofit instance.
        // Success delivers NurserData.
        RxNet.request(url.getData("feedMilk/feed-milk-record/getCircleCountData", params), new RxNet.RxNetCallBack<NurserData>() {
            @Override
            public void onSuccess(NurserData t) {
                callBack.onSuccess(t);
            }

            @Override
            public void onFailure(int code, String msg) {
                // The code and msg come from RxNet and pass through unchanged, so only the caller
                // decides what a failure shows.
                callBack.onFailure(code, msg);
            }
        });
    }

    @Override
    public void addRecord(Map<String, Object> params, RxNet.RxNetCallBack<String> callBack) {
        // Success delivers a String, which the caller reads, and editRecord has the same callback
        // shape.
        RxNet.request(url.addRecord("feedMilk/feed-milk-record/add", params), new RxNet.RxNetCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                callBack.onSuccess(t);
            }

            @Override
            public void onFailure(int code, String msg) {
                callBack.onFailure(code, msg);
            }
        });
    }

    @Override
    public void editRecord(Map<String, Object> params, RxNet.RxNetCallBack<String> callBack) {
        // Which record is changed, and to what, comes entirely from params.
        RxNet.request(url.editRecord("feedMilk/feed-milk-record/edit", params), new RxNet.RxNetCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                callBack.onSuccess(t);
            }

            @Override
            public void onFailure(int code, String msg) {
                callBack.onFailure(code, msg);
            }
        });
    }

    @Override
    public void delDetails(Map<String, Object> params, RxNet.RxNetCallBack<Boolean> callBack) {
        // Success delivers a Boolean, and the caller reads its value to learn the result.
        RxNet.request(url.delDetail("feedMilk/feed-milk-record/remove", params), new RxNet.RxNetCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean t) {
                callBack.onSuccess(t);
            }

            @Override
            public void onFailure(int code, String msg) {
                callBack.onFailure(code, msg);
            }
        });
    }

    /***************************获取图表数据***************************/
    @Override
    public void getStatDataToToday(Map<String, Object> params, RxNet.RxNetCallBack<NurseStatData> callBack) {
        // The today chart uses a feed-milk-record path, while week, month and year use
        // feed-milk-count-day paths.
        RxNet.request(url.getStatDataToToday("feedMilk/feed-milk-record/groupbyFeedTypeList", params), new RxNet.RxNetCallBack<NurseStatData>() {
            @Override
            public void onSuccess(NurseStatData t) {
                callBack.onSuccess(t);
            }

            @Override
            public void onFailure(int code, String msg) {
                callBack.onFailure(code, msg);
            }
        });
    }

    @Override
    public void getStatDataToWeek(Map<String, Object> params, RxNet.RxNetCallBack<NurseStatData> callBack) {
        // This uses the same path as getStatDataToMonth, so only the NurserUrl method and the
        // params decide which range the server returns.
        RxNet.request(url.getStatDataToWeek("feedMilk/feed-milk-count-day/groupbyFeedTypeList", params), new RxNet.RxNetCallBack<NurseStatData>() {
            @Override
            public void onSuccess(NurseStatData t) {
                callBack.onSuccess(t);
            }

            @Override
            public void onFailure(int code, String msg) {
                callBack.onFailure(code, msg);
            }
        });
    }

    @Override
    public void getStatDataToMonth(Map<String, Object> params, RxNet.RxNetCallBack<NurseStatData> callBack) {
        RxNet.request(url.getStatDataToMonth("feedMilk/feed-milk-count-day/groupbyFeedTypeList", params), new RxNet.RxNetCallBack<NurseStatData>() {
            @Override
            public void onSuccess(NurseStatData t) {
                callBack.onSuccess(t);
            }

            @Override
            public void onFailure(int code, String msg) {
                callBack.onFailure(code, msg);
            }
        });
    }

    @Override
    public void getStatDataToYear(Map<String, Object> params, RxNet.RxNetCallBack<NurseStatData> callBack) {
        // The year chart has its own path but returns the same NurseStatData shape as the other
        // ranges.
        RxNet.request(url.getStatDataToYear("feedMilk/feed-milk-count-day/getYearGroupbyFeedTypeList", params), new RxNet.RxNetCallBack<NurseStatData>() {
            @Override
            public void onSuccess(NurseStatData t) {
                callBack.onSuccess(t);
            }

            @Override
            public void onFailure(int code, String msg) {
                callBack.onFailure(code, msg);
            }
        });
    }

    /***************************获取图表数据***************************/

    @Override
    public void getStatDetails(Map<String, Object> params, RxNet.RxNetCallBack<NurserDetails> callBack) {
        // The params sent to the listByRecordDateInterval path set the date span, and the result
        // arrives as NurserDetails.
        RxNet.request(url.getDetailsForToday("feedMilk/feed-milk-record/listByRecordDateInterval", params), new RxNet.RxNetCallBack<NurserDetails>() {
            @Override
            public void onSuccess(NurserDetails t) {
                callBack.onSuccess(t);
            }

            @Override
            public void onFailure(int code, String msg) {
                callBack.onFailure(code, msg);
            }
        });
    }
}
