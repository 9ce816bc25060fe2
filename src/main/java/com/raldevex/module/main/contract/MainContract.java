/*
 * Declares the three roles of the main screen's baby-list feature. Presenter methods take a
 * request parameter map. Model methods run the same requests and report through an RxNet callback.
 * View receives each result through a matching show method. The error and loading-dialog calls the
 * presenter makes come from BaseView, since View declares only the four show methods.
 */
package com.raldevex.module.main.contract;

import com.raldevex.base.BaseView;
import com.raldevex.module.login.entity.BaseEntity;
import com.raldevex.module.login.entity.MyUserData;
import com.raldevex.url.RxNet;

import java.util.List;
import java.util.Map;

public interface MainContract {
    interface View extends BaseView {
        void showBabyList(List<MyUserData.BabysBean> babysBeanList);

        void showDelBabyResult(BaseEntity baseEntity);

        void showSwitchResult(BaseEntity baseEntity);

        void showLatestBabyValue(MyUserData.BabysBean babysBean);
    }

    interface Presenter {
        void getBabyList(Map<String, Object> param);

        void delBaby(Map<String, Object> param);

        void switchBaby(Map<String, Object> param);

        void getLatestBabyValue(Map<String, Object> param);
    }

    interface Model {
        void getBabyList(Map<String, Object> param, RxNet.RxNetCallBack<List<MyUserData.BabysBean>> callBack);

        void delBaby(Map<String, Object> param, RxNet.RxNetCallBack<BaseEntity> callBack);

        void switchBaby(Map<String, Object> param, RxNet.RxNetCallBack<BaseEntity> callBack);

        void getLatestBabyValue(Map<String, Object> param, RxNet.RxNetCallBack<MyUserData.BabysBean> callBack);
    }
}
