/*
 * Retrofit service with one form-encoded POST that binds a device from a scanned tag code. Callers
 * pass URL_QR_CODE_SCAN as the relative URL and the form fields as a map.
 */
package com.raldevex.url;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * desc:设备相关接口
 *
 */
public interface ScanUrl {


    public static final String URL_QR_CODE_SCAN = "usedrQrcode/addUserQrcode";//扫描吊牌绑定设备


    /**
     * 扫描绑定设备
     */
    @POST
    @FormUrlEncoded
    public Observable<Entity<Boolean>> bindScanCode(@Url String url, @FieldMap Map<String, Object> params);
}
