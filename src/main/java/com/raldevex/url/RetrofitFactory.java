/*
 * Holds one OkHttpClient and one Retrofit instance, built once when the class loads. The client
 * has logging, connection retry and 30-second timeouts; Retrofit adds the app's Gson converter and
 * RxJava 2 call adapters. Service interfaces are created from that Retrofit, as UrlService through
 * getInstance or as any type through createUrl.
 */
package com.raldevex.url;

import com.raldevex.MyApplication;
import com.blankj.utilcode.util.LogUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitFactory<T> {

    // 日志设置
    private static final String TAG = "MKD_RetrofitFactory";

    // 设置OkHttpClient参数
    private static final long TIME_OUT = 30;
    private static OkHttpClient httpClient;
    private static Retrofit retrofit;


    static {
        // 显示日志
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> {
            // Keeps only response lines, which start with "<--", and JSON bodies with a "code"
            // field; every other line the interceptor emits is dropped.
            if (message.contains("<--") || message.contains("{\"code\"")) {
                LogUtils.d(TAG, message);
            }
        });
        // 设置日志级别
        loggingInterceptor.setLevel(MyApplication.isShowLog() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        // The log level was fixed from MyApplication.isShowLog() at class load, so later changes
        // to that setting do not affect this client.
        httpClient = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .retryOnConnectionFailure(true)
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .build();

        // Relative @Url values such as ScanUrl.URL_QR_CODE_SCAN resolve under this base, which
        // ends with "v1/".
        retrofit = new Retrofit.Builder()
                .baseUrl(UrlService.getUrl() + "v1/")
                .addConverterFactory(MyGsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClient)
                .build();
    }
    public static Retrofit getRetrofit(){
        return retrofit;
    }

    public static  UrlService getInstance(){
        // Each call makes a new service proxy, and every proxy shares the same client.
        return retrofit.create(UrlService.class);
    }

    public T createUrl(Class<T> service)
    {
        return retrofit.create(service);
    }
}
