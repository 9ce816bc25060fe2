/*
 * Runs a Retrofit observable on the IO scheduler, delivers results on the Android main thread, and
 * turns each outcome into one call on an RxNetCallBack. A success calls onSuccess with the
 * response entity's data; a failure calls onFailure with a code and a message.
 */
package com.raldevex.url;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxNet {

    // 日志设置
    private static final String TAG = "MKD_RxNet";




    public static <T> void request(Observable<Entity<T>> observable, final RxNetCallBack<T> callBack) {

        observable
                // 网络请求在子线程
                .subscribeOn(Schedulers.io())
                // 数据处理回到主线程
                .observeOn(AndroidSchedulers.mainThread())
                // 在主线程执行
                .onErrorResumeNext(e -> {
                    // Runs after observeOn, so the failure callback is called on the main thread.
                    ApiException apiException = ApiException.checkExceptionType(e);
                    if (apiException != null) {
                        callBack.onFailure(apiException.getCode(), apiException.getMsg());
                    } else {
                        // -4000 marks errors that checkExceptionType does not recognise, with the
                        // throwable's toString as the message.
                        callBack.onFailure(-4000, e.toString());
                    }
                    return null;
                })
                .subscribe(new MyObserver<Entity<T>>() {
                    @Override
                    public void onNext(Entity<T> entity) {
                        // Only the data part of the entity reaches the callback; its other fields
                        // are not checked here.
                        callBack.onSuccess(entity.getData());
                    }
                });
    }



    /**
     * 接口返回值，回调
     */
    public interface RxNetCallBack<T> {

        /**
         * 成功回调
         *
         * @param result
         */
        void onSuccess(T result);

        /**
         * 失败回调
         *
         * @param code
         * @param msg
         */
        void onFailure(int code, String msg);
    }


}
