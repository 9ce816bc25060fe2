/*
 * Turns a scanned code id into a signed parameter map, hands it to ScanModel and routes the
 * outcome to the view. A Boolean result goes to onScanResult; a failure first shows the server
 * message as a short toast and then calls onScanFail.
 */
package com.raldevex.module.scan.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.raldevex.MyApplication;
import com.raldevex.R;
import com.raldevex.module.scan.ScanContract;
import com.raldevex.module.scan.model.ScanModel;
import com.raldevex.url.NetUtils;
import com.raldevex.url.RxNet;
import com.raldevex.utils.MyTimeUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ScanPresenter implements ScanContract.Presenter {

    private ScanContract.View view;
    private ScanContract.Model model;
    private Context context;


    public ScanPresenter(Context context, ScanContract.View view) {
        this.context = context;
        this.view = view;
        this.model = new ScanModel();
    }

    @Override
    public void getData(String qrCodeId) {

        // An empty id sends nothing and calls neither view method, so the view gets no answer.
        if (!TextUtils.isEmpty(qrCodeId)) {
            Map<String, Object> map = new HashMap<>();
            //用户的token
            map.put(context.getString(R.string.url_base_key_token), MyApplication.getToken());
            //二维码的id
            map.put(context.getString(R.string.url_base_key_qr_code_id), qrCodeId);
            //公共的时间戳
            map.put(context.getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
            // getBaseParam receives the same path that ScanModel posts to, together with the
            // token, code id and timestamp, each keyed by a string resource.
            Map<String, Object> params = NetUtils.getBaseParam(context, "usedrQrcode/addUserQrcode", map);
            model.getData(params, new RxNet.RxNetCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    view.onScanResult(result);
                }

                @Override
                public void onFailure(int code, String msg) {
                    ToastUtils.showShort(msg);
                    view.onScanFail();
                }
            });
        }

    }
}
