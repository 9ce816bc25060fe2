/*
 * Defines the three roles of the QR-code binding screen. The presenter takes a scanned code id,
 * the model sends the request and reports a Boolean or a failure through an RxNet callback, and
 * the view receives either result.
 */
package com.raldevex.module.scan;

import com.raldevex.base.BaseView;
import com.raldevex.url.RxNet;

import java.util.Map;

public interface ScanContract {
    interface Presenter {
        /**
         * 绑定
         *
         * @param qrCodeId
         */
        void getData(String qrCodeId);
    }

    interface Model {
        /**
         * 绑定
         *
         * @param params
         * @param callBack
         */
        void getData(Map<String, Object> params, RxNet.RxNetCallBack<Boolean> callBack);
    }

    interface View extends BaseView {
        /**
         * 绑定结果
         *
         * @param result
         */
        void onScanResult(Boolean result);

        /**
         * 绑定失败
         *
         */
        void onScanFail();
    }
}
