/*
 * Checks that the record-audio permission is granted and that appid, key and secret are present in
 * params, and collects each problem as text. Once the checks finish, the handler receives a
 * message. The receiver then calls obtainErrorMessage, which returns either the pass text or the
 * collected problems joined together.
 */
package com.raldevex.bdvoice;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import java.util.Map;

/**
 * 语音识别自检：检查录音权限和识别参数，结果以 what=100、obj=本对象 的消息发给 handler
 */
public class AutoCheck {
    private final Context context;
    private final Handler handler;
    /**
     * Problems add up over the object's life; nothing clears them between checkAsr calls.
     */
    private final StringBuilder errors = new StringBuilder();

    public AutoCheck(Context context, Handler handler, boolean enableOffline) {
        this.context = context;
        this.handler = handler;
    }

    public void checkAsr(Map<String, Object> params) {
        if (context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            errors.append("缺少录音权限；");
        }
        for (String key : new String[] { "appid", "key", "secret" }) {
            Object value = params.get(key);
            // A value counts as missing when the key is absent, the value is null, or its toString
            // is empty, for example an empty secret.
            if (value == null || value.toString().isEmpty()) {
                errors.append("缺少参数 ").append(key).append("；");
            }
        }
        handler.obtainMessage(100, this).sendToTarget();
    }

    public String obtainErrorMessage() {
        return errors.length() == 0 ? "语音识别自检通过" : "语音识别自检：" + errors;
    }
}
