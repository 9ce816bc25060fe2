/*
 * Sends the home screen's network requests for baby profiles, vaccinations, doctor-advice records,
 * feeding data and click tracking, and updates the locally stored user. Most methods pass a
 * relative path and the caller's parameter map to the UrlService from
 * RetrofitFactory.getInstance(), then relay the typed result, or the failure code and message, to
 * the caller's callback unchanged. Feeding data alone goes through a separate NurserUrl client
 * created on RetrofitFactory.getRetrofit(). updateMobRegistrationID and keyClick give the caller
 * nothing back and only log the outcome, while updateUserData works on local storage through
 * UserUtils instead of the network.
 */
package com.raldevex.module.home.model;

import com.raldevex.db.User;
import com.raldevex.db.UserUtils;
import com.raldevex.module.home.contract.HomeContract;
import com.raldevex.module.home.entity.HomeNurserData;
import com.raldevex.module.home.entity.HomeVaccine;
import com.raldevex.module.home.entity.RecordMessageInfo;
import com.raldevex.module.home.entity.RecordMsg;
import com.raldevex.module.home.entity.RecordVaccineResult;
import com.raldevex.module.home.entity.VaccineInfo;
import com.raldevex.module.home.entity.VaccineList;
import com.raldevex.module.login.entity.BaseEntity;
import com.raldevex.module.login.entity.MyUserData;
import com.raldevex.url.BaseResponse;
import com.raldevex.url.NurserUrl;
import com.raldevex.url.RetrofitFactory;
import com.raldevex.url.RxNet;
import com.raldevex.url.UrlService;
import com.blankj.utilcode.util.LogUtils;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

//首页
public class HomeModel implements HomeContract.Model {
    /**
     * Client for every request here except getNurserData.
     */
    private UrlService service;
    /**
     * Built in the constructor with create(NurserUrl.class) on the Retrofit instance; used only by
     * getNurserData.
     */
    private NurserUrl nurserUrl;

    /**
     * Both clients are created at construction, so every HomeModel holds them for its lifetime
     * even if only one of them is ever used.
     */
    public HomeModel() {
        service = RetrofitFactory.getInstance();
        nurserUrl = RetrofitFactory.getRetrofit().create(NurserUrl.class);
    }

    /**
     * Returns the baby list from the server as MyUserData.BabysBean items; nothing is cached here,
     * so each call makes a new request.
     */
    @Override
    public void getBabyList(Map<String,Object> map, final RxNet.RxNetCallBack<List<MyUserData.BabysBean>> callBack) {
        RxNet.request(service.getBabyList("user/baby/list", map), new RxNet.RxNetCallBack<List<MyUserData.BabysBean>>() {
            @Override
            public void onSuccess(List<MyUserData.BabysBean> data) {
                callBack.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                callBack.onFailure(code, msg);
            }
        });
    }

    /**
     * Sends the baby's fields as a map of RequestBody parts plus one file part, and relays the
     * server's reply as a single BabysBean.
     */
    @Override
    public void addBabyData(Map<String, RequestBody> body, MultipartBody.Part fileList, final RxNet.RxNetCallBack<MyUserData.BabysBean> callBack) {
        RxNet.request(service.addBaby("user/bindBaby", body, fileList), new RxNet.RxNetCallBack<MyUserData.BabysBean>() {
            @Override
            public void onSuccess(MyUserData.BabysBean data) {
                callBack.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                callBack.onFailure(code, msg);
            }
        });
    }

    /**
     * Takes the same arguments as addBabyData, a RequestBody map plus one file part, and relays
     * the reply in the same way.
     */
    @Override
    public void updateBabyInfo(Map<String, RequestBody> body, MultipartBody.Part fileList, final RxNet.RxNetCallBack<MyUserData.BabysBean> callBack) {
        RxNet.request(service.updateBabyInfo("baby/updateBabyData", body, fileList), new RxNet.RxNetCallBack<MyUserData.BabysBean>() {
            @Override
            public void onSuccess(MyUserData.BabysBean data) {
                callBack.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                callBack.onFailure(code, msg);
            }
        });
    }

    /**
     * Updates the stored user matching data's access token and does nothing when no stored user
     * has that token, so it never inserts a new one. data must not be null, since its token is
     * read first.
     */
    @Override
    public void updateUserData(User data) {
        User e = UserUtils.existsEntity(data.getAccessToken());
        if (e!= null) {
            // The stored entry's id is copied onto data before updateData, so the object passed on
            // carries the existing entry's id in place of whatever id it arrived with.
            data.setId(e.getId());
            UserUtils.updateData(data);
        }
    }

    @Override
    public void getCurrentVaccine(Map<String,Object> map, final RxNet.RxNetCallBack<HomeVaccine> callBack) {
        RxNet.request(service.getCurrentVaccine("childcaremilestones/listVaccinationTwoMonth", map), new RxNet.RxNetCallBack<HomeVaccine>() {
            @Override
            public void onSuccess(HomeVaccine data) {
                callBack.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                callBack.onFailure(code, msg);
            }
        });
    }

    @Override
    public void getVaccineList(Map<String,Object> map, final RxNet.RxNetCallBack<List<VaccineList>> callBack) {
        RxNet.request(service.getVaccineList("childcaremilestones/listVaccinationAll", map), new RxNet.RxNetCallBack<List<VaccineList>>() {
            @Override
            public void onSuccess(List<VaccineList> data) {
                callBack.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                callBack.onFailure(code, msg);
            }
        });
    }
    //记录疫苗接种情况
    @Override
    public void recordVaccine(Map<String, Object> map, final RxNet.RxNetCallBack<RecordVaccineResult> callBack) {
        RxNet.request(service.recordVaccine("childcaremilestones/cmRecordDateHandle", map), new RxNet.RxNetCallBack<RecordVaccineResult>() {
            @Override
            public void onSuccess(RecordVaccineResult data) {
                callBack.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                callBack.onFailure(code, msg);
            }
        });
    }

    @Override
    public void getVaccineInfo(Map<String, Object> map, final RxNet.RxNetCallBack<VaccineInfo> callBack) {
        RxNet.request(service.getVaccineInfo("childcaremilestones/getChildcareMilestones", map), new RxNet.RxNetCallBack<VaccineInfo>() {
            @Override
            public void onSuccess(VaccineInfo data) {
                callBack.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                callBack.onFailure(code, msg);
            }
        });
    }

    /**
     * Reports a push registration id to the server; the caller gets no callback and both outcomes
     * are only logged under the MOB tag.
     */
    @Override
    public void updateMobRegistrationID(Map<String, Object> userData) {
        // The request is built with service.getVaccineInfo and a user/ path, so the reply is typed
        // as VaccineInfo, though onSuccess ignores it.
        RxNet.request(service.getVaccineInfo("user/updataMobRegistrationID", userData), new RxNet.RxNetCallBack<VaccineInfo>() {
            @Override
            public void onSuccess(VaccineInfo data) {
                LogUtils.i("MOB","更新Mob推送ID成功");
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils.e("MOB","Mob推送ID添加失败，"+msg+",code："+code);
            }
        });
    }

    /**
     * Returns one RecordMsg for the given parameters, while getRecordMessageInfo below returns a
     * list of RecordMessageInfo from a different doctorAdvice path.
     */
    @Override
    public void loadRecordMsgList(Map<String,Object> map, final RxNet.RxNetCallBack<RecordMsg> callBack) {
        RxNet.request(service.loadRecordMsg("doctorAdvice/queryDoctorAdviceByBabyList", map), new RxNet.RxNetCallBack<RecordMsg>() {
            @Override
            public void onSuccess(RecordMsg data) {
                callBack.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                callBack.onFailure(code, msg);
            }
        });
    }

    @Override
    public void getRecordMessageInfo(Map<String,Object> map, final RxNet.RxNetCallBack<List<RecordMessageInfo>> callBack) {
        RxNet.request(service.loadRecordMsgInfo("doctorAdvice/queryDoctorAdvice", map), new RxNet.RxNetCallBack<List<RecordMessageInfo>>() {
            @Override
            public void onSuccess(List<RecordMessageInfo> data) {
                callBack.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                callBack.onFailure(code, msg);
            }
        });
    }

    /**
     * Unlike the other methods here, the callback type is BaseResponse itself rather than an
     * entity class.
     */
    @Override
    public void delRecord(Map<String,Object> map, final RxNet.RxNetCallBack<BaseResponse> callBack) {
        RxNet.request(service.delRecord("doctorAdvice/deleteById", map), new RxNet.RxNetCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                callBack.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                callBack.onFailure(code, msg);
            }
        });
    }

    /**
     * The reply is typed as a single RecordMessageInfo.DoctorAdviceListBean, the nested type, not
     * a whole RecordMessageInfo.
     */
    @Override
    public void updateRecord(Map<String, Object> map, final RxNet.RxNetCallBack<RecordMessageInfo.DoctorAdviceListBean> callBack) {
        RxNet.request(service.updateRecord("doctorAdvice/updateReaded", map), new RxNet.RxNetCallBack<RecordMessageInfo.DoctorAdviceListBean>() {
            @Override
            public void onSuccess(RecordMessageInfo.DoctorAdviceListBean data) {
                callBack.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                callBack.onFailure(code, msg);
            }
        });
    }

    /**
     * Same click report as ArticleModel.keyClick: no callback, success ignored, failure logged
     * with its code and message.
     */
    @Override
    public void keyClick(Map<String, Object> map) {
        RxNet.request(service.keyClick("keyclick/add", map), new RxNet.RxNetCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity data) {

            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils.e("Error:"+msg+",ErrorCode:"+code);
            }
        });
    }

    /**
     * The only request routed through nurserUrl rather than service; the HomeNurserData result is
     * relayed unchanged.
     */
    @Override
    public void getNurserData(Map<String, Object> map, final RxNet.RxNetCallBack<HomeNurserData> callBack) {
        RxNet.request(nurserUrl.getHomeNurserData("feedMilk/feed-milk-record/getLastRecord", map), new RxNet.RxNetCallBack<HomeNurserData>() {
            @Override
            public void onSuccess(HomeNurserData data) {
                callBack.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                callBack.onFailure(code, msg);
            }
        });
    }
}
