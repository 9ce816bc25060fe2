/*
 * Wraps ShareSDK for third-party login and sharing. thirdLogin removes the platform's stored
 * account, registers a listener and requests user info. On success, data from the platform's
 * PlatformDb is copied into a ThirdLoginBean and handed to the listener; on error or cancellation
 * only a toast is shown. The three share methods build ShareParams for a web page, an in-memory
 * bitmap or an image file and pass them to share. share reports the outcome by toast and calls the
 * optional IShareListener on every outcome.
 */
package com.raldevex.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.blankj.utilcode.util.ToastUtils;
import com.raldevex.module.login.entity.ThirdLoginBean;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

/**
 * 第三方登录与分享（ShareSDK）
 */
public class ShareUtils {

    /** 第三方登录成功，返回第三方账号信息 */
    public interface IThirdLoginListener {
        void onLogin(ThirdLoginBean userBean);
    }

    /** 分享结束（成功、失败或取消） */
    public interface IShareListener {
        /**
         * Called for success, error and cancellation alike, so it cannot tell them apart.
         */
        void onFinish();
    }

    /**
     * 第三方登录：取得该平台的账号信息后回调
     */
    public static void thirdLogin(Context context, String platformName, IThirdLoginListener listener) {
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.removeAccount(true);
        // The listener is registered before showUser starts the request, so the result reaches it.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform p, int action, HashMap<String, Object> res) {
                // Account fields come from the platform's PlatformDb, not from the res map.
                PlatformDb db = p.getDb();
                ThirdLoginBean bean = new ThirdLoginBean();
                bean.setUserId(db.getUserId());
                bean.setUserName(db.getUserName());
                // 平台没有给出的资料用空字符串（注册请求的参数不能为 null）
                bean.setUserIcon(orEmpty(db.getUserIcon()));
                bean.setUserGender(db.getUserGender());
                bean.setUserProvince(orEmpty(db.get("province")));
                bean.setUserCity(orEmpty(db.get("city")));
                listener.onLogin(bean);
            }

            @Override
            public void onError(Platform p, int action, Throwable throwable) {
                // Only a toast is shown; the login listener is not called on error or
                // cancellation.
                ToastUtils.showShort("登录失败：" + throwable.getMessage());
            }

            @Override
            public void onCancel(Platform p, int action) {
                ToastUtils.showShort("已取消登录");
            }
        });
        platform.showUser(null);
    }

    /**
     * 分享网页
     */
    public static void shareWebUrl(Context context, String platformName, String title, String text, String url, String imageUrl) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(title);
        params.setTitleUrl(url);
        params.setText(text);
        // The same url serves as both the title link and the page link.
        params.setUrl(url);
        params.setImageUrl(imageUrl);
        // No listener is passed, so only the toasts report the outcome.
        share(platformName, params, null);
    }

    /**
     * 分享图片（截图）
     */
    public static void shareImgForBitmap(Context context, String platformName, Bitmap bitmap, IShareListener listener) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_IMAGE);
        params.setImageData(bitmap);
        share(platformName, params, listener);
    }

    /**
     * 分享本地图片文件
     */
    public static void shareImgForPath(Context context, String platformName, String path, IShareListener listener) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_IMAGE);
        params.setImagePath(path);
        share(platformName, params, listener);
    }

    private static void share(String platformName, Platform.ShareParams params, IShareListener listener) {
        Platform platform = ShareSDK.getPlatform(platformName);
        // Each call sets a new listener on the returned platform object, replacing any listener
        // set earlier on that same object.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform p, int action, HashMap<String, Object> res) {
                ToastUtils.showShort("分享成功");
                finish(listener);
            }

            @Override
            public void onError(Platform p, int action, Throwable throwable) {
                ToastUtils.showShort("分享失败：" + throwable.getMessage());
                finish(listener);
            }

            @Override
            public void onCancel(Platform p, int action) {
                // Cancellation shows no toast but still notifies the listener.
                finish(listener);
            }
        });
        platform.share(params);
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    private static void finish(IShareListener listener) {
        // The null check lets shareWebUrl pass no listener.
        if (listener != null) {
            listener.onFinish();
        }
    }
}
