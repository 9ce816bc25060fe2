/*
 * Sends the QR-code binding request through a Retrofit ScanUrl service created once per model
 * instance. It passes the Boolean result, or the error code and message, unchanged to the caller's
 * callback.
 */
package com.raldevex.module.scan.model;

import com.raldevex.module.scan.ScanContract;
import com.raldevex.url.RetrofitFactory;
import com.raldevex.url.RxNet;
import com.raldevex.url.ScanUrl;

import java.util.Map;

public class ScanModel implements ScanContract.Model {
    private ScanUrl url;

    public ScanModel() {
        url = RetrofitFactory.getRetrofit().create(ScanUrl.class);
    }

    @Override
    public void getData(Map<String, Object> params, RxNet.RxNetCallBack<Boolean> callBack) {

        // The path string matches the one ScanPresenter uses when it builds the params.
        RxNet.request(url.bindScanCode("usedrQrcode/addUserQrcode", params), new RxNet.RxNetCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean object) {
                callBack.onSuccess(object);
            }

            @Override
            public void onFailure(int code, String msg) {
                callBack.onFailure(code, msg);
            }
        });
    }
}
