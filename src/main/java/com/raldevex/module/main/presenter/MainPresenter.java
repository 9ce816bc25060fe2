/*
 * Sits between MainContract.View and MainModel. Each public method checks connectivity first, then
 * starts the matching model request and turns its callback into one call on the view. Success goes
 * to the view's show method for that request, and failure goes to view.onError with the code and
 * message unchanged. delBaby and switchBaby also bracket the request with the loading dialog,
 * while the list and latest-value requests run without one.
 */
package com.raldevex.module.main.presenter;

import com.raldevex.module.login.entity.BaseEntity;
import com.raldevex.module.login.entity.MyUserData;
import com.raldevex.module.main.contract.MainContract;
import com.raldevex.module.main.model.MainModel;
import com.raldevex.url.NetUtils;
import com.raldevex.url.RxNet;

import java.util.List;
import java.util.Map;

public class MainPresenter implements MainContract.Presenter {
    private MainContract.View view;
    private MainModel model;

    public MainPresenter(MainContract.View view) {
        this.view = view;
        // Each presenter owns its own model, and it keeps the view for its whole lifetime so every
        // callback can call it.
        model = new MainModel();
    }

    @Override
    public void getBabyList(Map<String, Object> param) {
        // With no network the request is skipped and the view gets no callback from this method;
        // any notice the user sees comes from NetUtils.
        if (NetUtils.isNoneNetwork(view)) return;
        model.getBabyList(param, new RxNet.RxNetCallBack<List<MyUserData.BabysBean>>() {
            @Override
            public void onSuccess(List<MyUserData.BabysBean> babysBeanList) {
                view.showBabyList(babysBeanList);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                view.onError(errorCode, msg);
            }
        });
    }

    @Override
    public void delBaby(Map<String, Object> param) {
        if (NetUtils.isNoneNetwork(view)) return;
        // The dialog opens only after the network check passes, so an offline call never leaves it
        // open.
        view.showLoadingDialog();
        model.delBaby(param, new RxNet.RxNetCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                // The result is shown before the dialog closes, and both callbacks close it, so it
                // is dismissed whether the request succeeds or fails.
                view.showDelBabyResult(baseEntity);
                view.closeLoadingDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                view.onError(errorCode, msg);
                view.closeLoadingDialog();
            }
        });
    }

    @Override
    public void switchBaby(Map<String, Object> param) {
        if (NetUtils.isNoneNetwork(view)) return;
        view.showLoadingDialog();
        model.switchBaby(param, new RxNet.RxNetCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                view.showSwitchResult(baseEntity);
                view.closeLoadingDialog();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                view.onError(errorCode, msg);
                view.closeLoadingDialog();
            }
        });
    }

    @Override
    public void getLatestBabyValue(Map<String, Object> param) {
        if (NetUtils.isNoneNetwork(view)) return;
        model.getLatestBabyValue(param, new RxNet.RxNetCallBack<MyUserData.BabysBean>() {
            @Override
            public void onSuccess(MyUserData.BabysBean babysBean) {
                view.showLatestBabyValue(babysBean);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                view.onError(errorCode, msg);
            }
        });
    }
}
