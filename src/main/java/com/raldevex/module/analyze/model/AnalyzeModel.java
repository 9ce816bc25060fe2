/*
 * Sends each analysis request to the HTTP API. Each contract method picks a UrlService call and a
 * fixed relative path, passes the caller's parameter map through as given, and hands the resulting
 * request to RxNet.request. The anonymous callback in each method only relays onSuccess and
 * onFailure to the caller's callback, so results arrive through that callback rather than a return
 * value. The single UrlService field is the only state, and every method reads it; keyClick alone
 * takes no callback and writes failures to the log instead.
 */
package com.raldevex.module.analyze.model;

import com.raldevex.module.analyze.contract.AnalyzeContract;
import com.raldevex.module.analyze.entity.AnalyzeShareBg;
import com.raldevex.module.analyze.entity.BabyHistoryData;
import com.raldevex.module.analyze.entity.ExportRecord;
import com.raldevex.module.login.entity.BaseEntity;
import com.raldevex.url.RetrofitFactory;
import com.raldevex.url.RxNet;
import com.raldevex.url.UrlService;
import com.blankj.utilcode.util.LogUtils;

import java.util.Map;

/*******************************************************************************
 * packageName: com.raldevex.module.analyze.model
 * describle:  洗澡分析页面model层
 *******************************************************************************/
public class AnalyzeModel implements AnalyzeContract.Model {

    /**
     * Set once when the model is constructed, from RetrofitFactory.getInstance(); every request
     * method builds its call from this service, so it has to be non-null before any method runs.
     */
    private UrlService service = RetrofitFactory.getInstance();

    /**
     * Sends the map to the baby/height path; both relay branches call the caller's callback
     * without a null check, so a null callback throws once the request completes.
     */
    @Override
    public void babyUpdateHeight(Map<String, Object> paramsMap, final RxNet.RxNetCallBack<BaseEntity> callBack) {
        RxNet.request(service.babyBaseUrlRequest("baby/height",paramsMap), new RxNet.RxNetCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                callBack.onSuccess(entity);
            }

            @Override
            public void onFailure(int errorCode, String error) {
                callBack.onFailure(errorCode, error);
            }
        });
    }

    /**
     * Same flow as the height update but with the baby/weight path; the map is passed as given, so
     * its keys must already be the ones the server expects for this route.
     */
    @Override
    public void babyUpdateWeight(Map<String, Object> paramsMap, final RxNet.RxNetCallBack<BaseEntity> callBack) {
        RxNet.request(service.babyBaseUrlRequest("baby/weight",paramsMap), new RxNet.RxNetCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                callBack.onSuccess(entity);
            }

            @Override
            public void onFailure(int errorCode, String error) {
                callBack.onFailure(errorCode, error);
            }
        });
    }

    /**
     * Uses the same babyBaseUrlRequest service call as the height and weight updates, with only
     * the path baby/headSize changed, so all three report a BaseEntity.
     */
    @Override
    public void babyUpdateHeadCircle(Map<String, Object> paramsMap, final RxNet.RxNetCallBack<BaseEntity> callBack) {
        RxNet.request(service.babyBaseUrlRequest("baby/headSize",paramsMap), new RxNet.RxNetCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                callBack.onSuccess(entity);
            }

            @Override
            public void onFailure(int errorCode, String error) {
                callBack.onFailure(errorCode, error);
            }
        });
    }

    /**
     * The comment comes back as a raw String rather than a parsed entity, and the relay passes it
     * on unchanged, so any parsing falls to the caller's callback.
     */
    @Override
    public void getDoctorComment(Map<String, Object> paramsMap, final RxNet.RxNetCallBack<String> callBack) {
        RxNet.request(service.getDoctorComment("comment/get",paramsMap), new RxNet.RxNetCallBack<String>() {
            @Override
            public void onSuccess(String entity) {
                callBack.onSuccess(entity);
            }

            @Override
            public void onFailure(int errorCode, String error) {
                callBack.onFailure(errorCode, error);
            }
        });
    }

    /**
     * Requests the per-month record list from baby/record/type_month/list through the
     * getBabyHistoryData service call, which getDayData also uses.
     */
    @Override
    public void getBabyHistoryData(Map<String, Object> paramsMap, final RxNet.RxNetCallBack<BabyHistoryData> callBack) {
        RxNet.request(service.getBabyHistoryData("baby/record/type_month/list",paramsMap), new RxNet.RxNetCallBack<BabyHistoryData>() {
            @Override
            public void onSuccess(BabyHistoryData entity) {
                callBack.onSuccess(entity);
            }

            @Override
            public void onFailure(int errorCode, String error) {
                callBack.onFailure(errorCode, error);
            }
        });
    }

    /**
     * Reuses the getBabyHistoryData service call with the baby/record/type_monthNum/list path
     * instead, so both this result and the month list decode into BabyHistoryData.
     */
    @Override
    public void getDayData(Map<String, Object> paramsMap, final RxNet.RxNetCallBack<BabyHistoryData> callBack) {
        RxNet.request(service.getBabyHistoryData("baby/record/type_monthNum/list",paramsMap), new RxNet.RxNetCallBack<BabyHistoryData>() {
            @Override
            public void onSuccess(BabyHistoryData entity) {
                callBack.onSuccess(entity);
            }

            @Override
            public void onFailure(int errorCode, String error) {
                callBack.onFailure(errorCode, error);
            }
        });
    }

    /**
     * Calls doctorAdvice/downLoadPic and relays the response body to the caller as a String.
     */
    @Override
    public void downloadBabyHistoryData(Map<String, Object> paramsMap, final RxNet.RxNetCallBack<String> callBack) {
        RxNet.request(service.downloadBabyHistoryData("doctorAdvice/downLoadPic",paramsMap), new RxNet.RxNetCallBack<String>() {
            @Override
            public void onSuccess(String entity) {
                callBack.onSuccess(entity);
            }

            @Override
            public void onFailure(int errorCode, String error) {
                callBack.onFailure(errorCode, error);
            }
        });
    }

    /**
     * Posts the parameters to comment/interval7/getInterval; the interval comes back as a String
     * and is relayed unchanged.
     */
    @Override
    public void getBabyIntervalFromValue(Map<String, Object> paramsMap, final RxNet.RxNetCallBack<String> callBack) {
        RxNet.request(service.getBabyIntervalFromValue("comment/interval7/getInterval",paramsMap), new RxNet.RxNetCallBack<String>() {
            @Override
            public void onSuccess(String entity) {
                callBack.onSuccess(entity);
            }

            @Override
            public void onFailure(int errorCode, String error) {
                callBack.onFailure(errorCode, error);
            }
        });
    }

    /**
     * Fetches the share background for the values in paramsMap from
     * baby/pic/WithProperlyRecord/sharePicWithRecord, decoded as AnalyzeShareBg.
     */
    @Override
    public void getShareBgFromInterval(Map<String, Object> paramsMap, final RxNet.RxNetCallBack<AnalyzeShareBg> callBack) {
        RxNet.request(service.getShareBgFromInterval("baby/pic/WithProperlyRecord/sharePicWithRecord",paramsMap), new RxNet.RxNetCallBack<AnalyzeShareBg>() {
            @Override
            public void onSuccess(AnalyzeShareBg entity) {
                callBack.onSuccess(entity);
            }

            @Override
            public void onFailure(int errorCode, String error) {
                callBack.onFailure(errorCode, error);
            }
        });
    }

    /**
     * Adds a history record at baby/history/add and relays the BaseEntity result.
     */
    @Override
    public void addRecord(Map<String, Object> paramsMap, final RxNet.RxNetCallBack<BaseEntity> callBack) {
        RxNet.request(service.addRecord("baby/history/add",paramsMap), new RxNet.RxNetCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                callBack.onSuccess(entity);
            }

            @Override
            public void onFailure(int errorCode, String error) {
                callBack.onFailure(errorCode, error);
            }
        });
    }

    /**
     * Sends the parameters to the doctorAdvice/addAdivce path, with the path string passed exactly
     * as written; the response decodes into ExportRecord.
     */
    @Override
    public void exportRecord(Map<String, Object> paramsMap, final RxNet.RxNetCallBack<ExportRecord> callBack) {
        RxNet.request(service.exportRecord("doctorAdvice/addAdivce",paramsMap), new RxNet.RxNetCallBack<ExportRecord>() {
            @Override
            public void onSuccess(ExportRecord entity) {
                callBack.onSuccess(entity);
            }

            @Override
            public void onFailure(int errorCode, String error) {
                callBack.onFailure(errorCode, error);
            }
        });
    }

    /**
     * Fire-and-forget: no callback is taken and success is ignored. A failure is only logged
     * through LogUtils.e as one line. For example, code 500 with message "timeout" logs as
     * Error:timeout,ErrorCode:500.
     */
    @Override
    public void keyClick(Map<String, Object> paramsMap) {
        RxNet.request(service.keyClick("keyclick/add",paramsMap), new RxNet.RxNetCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
            }

            @Override
            public void onFailure(int errorCode, String error) {
                LogUtils.e("Error:"+error+",ErrorCode:"+errorCode);
            }
        });
    }
}
