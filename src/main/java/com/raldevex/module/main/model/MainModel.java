/*
 * Runs the four main-screen requests for the presenter. Each method names an endpoint path, passes
 * it with the caller's parameter map to the Retrofit service, and hands the result to
 * RxNet.request. The callback given to RxNet.request forwards success and failure to the caller's
 * callback unchanged. The service is fetched once in the constructor and shared by all four calls.
 */
package com.raldevex.module.main.model;

import com.raldevex.module.login.entity.BaseEntity;
import com.raldevex.module.login.entity.MyUserData;
import com.raldevex.module.main.contract.MainContract;
import com.raldevex.url.RetrofitFactory;
import com.raldevex.url.RxNet;
import com.raldevex.url.UrlService;

import java.util.List;
import java.util.Map;

public class MainModel implements MainContract.Model {
    private UrlService service;

    public MainModel() {
        // Every request below goes through this one service object.
        service = RetrofitFactory.getInstance();
    }

    @Override
    public void getBabyList(Map<String, Object> param, final RxNet.RxNetCallBack<List<MyUserData.BabysBean>> callBack) {
        // The path string selects the endpoint, and param is passed as given, with no fields added
        // here.
        RxNet.request(service.getBabyList("user/baby/list", param),
                new RxNet.RxNetCallBack<List<MyUserData.BabysBean>>() {
                    @Override
                    public void onSuccess(List<MyUserData.BabysBean> babysBeanList) {
                        callBack.onSuccess(babysBeanList);
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        // errorCode and msg are passed through untouched, so their meaning is
                        // whatever RxNet reports.
                        callBack.onFailure(errorCode, msg);
                    }
                });
    }

    @Override
    public void delBaby(Map<String, Object> param, final RxNet.RxNetCallBack<BaseEntity> callBack) {
        // Unbinding and switching share babyBaseUrlRequest and differ only in the path, so both
        // results come back as a plain BaseEntity.
        RxNet.request(service.babyBaseUrlRequest("user/unbindBaby", param),
                new RxNet.RxNetCallBack<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        callBack.onSuccess(baseEntity);
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        callBack.onFailure(errorCode, msg);
                    }
                });
    }

    @Override
    public void switchBaby(Map<String, Object> param, final RxNet.RxNetCallBack<BaseEntity> callBack) {
        RxNet.request(service.babyBaseUrlRequest("baby/selectBaby", param),
                new RxNet.RxNetCallBack<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        callBack.onSuccess(baseEntity);
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        callBack.onFailure(errorCode, msg);
                    }
                });
    }

    @Override
    public void getLatestBabyValue(Map<String, Object> param, final RxNet.RxNetCallBack<MyUserData.BabysBean> callBack) {
        // This request yields a single BabysBean rather than a list.
        RxNet.request(service.getLatestBabyValue("baby/babyDataAndRecord", param),
                new RxNet.RxNetCallBack<MyUserData.BabysBean>() {
                    @Override
                    public void onSuccess(MyUserData.BabysBean babysBean) {
                        callBack.onSuccess(babysBean);
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        callBack.onFailure(errorCode, msg);
                    }
                });
    }
}
