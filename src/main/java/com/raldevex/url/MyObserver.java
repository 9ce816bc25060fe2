/*
 * Base RxJava observer that does nothing on subscription or completion and only logs errors,
 * leaving onNext to subclasses such as the one in RxNet.
 */
package com.raldevex.url;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class MyObserver<T> implements Observer<T> {
    // 日志设置
    private static final String TAG = "MKD_MyObserver";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "onError", e);
    }

    @Override
    public void onComplete() {
    }

}
