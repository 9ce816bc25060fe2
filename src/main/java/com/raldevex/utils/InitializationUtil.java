/*
 * Holds the privacy page address and the permission groups that screens request, plus the startup
 * call that reports privacy consent to MobSDK and starts Bugly crash reporting.
 */
package com.raldevex.utils;

import android.Manifest;
import android.content.Context;

import com.mob.MobSDK;
import com.tencent.bugly.crashreport.CrashReport;

public class InitializationUtil {
    /**
     * Built once when the class loads, from whatever UrlService.getUrl returns at that moment plus
     * the page path.
     */
    public static String PRIVACYURL = com.raldevex.url.UrlService.getUrl() + "wenzhang/index.html";
    /**
     * 需要申请的权限(位置权限)
     */
    public static String[] locationPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * 需要申请的权限(位置权限,录音权限)
     */
    public static String[] locationAndAudioPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * 需要申请的权限(相机权限)
     */
    public static String[] cameraPermissions = {
            Manifest.permission.CAMERA
    };

    /**
     * 需要申请的权限(相机权限, 文件读写权限)
     */
    public static String[] cameraAndWritePermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    //Mob隐私授权与Bugly的初始化操作
    public static void init(Context context) {
        // Consent is reported as granted before Bugly starts; the last argument to initCrashReport
        // turns on its debug mode.
        MobSDK.submitPolicyGrantResult(true, null);
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", true);
    }
}
