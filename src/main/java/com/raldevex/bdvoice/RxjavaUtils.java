/*
 * Runs a one-shot delay or a repeating tick on the Android main thread with RxJava and hands each
 * value to an IRxNext callback. time and interval both store their subscription in one static
 * Disposable, so cancel() disposes only whichever was started last; starting another timer simply
 * replaces the stored reference. A one-shot timer clears the shared reference on finishing only if
 * no newer subscription has replaced it.
 */
package com.raldevex.bdvoice;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class RxjavaUtils {
    private static Disposable disposable;

    /**
     * Emits one 0L on the main thread after time ms, then completes and clears itself through
     * cancel() while it is still the latest subscription.
     */
    public static void time(Long time, final IRxNext next) {
        Observable.timer(time, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    private Disposable own;

                    @Override
                    public void onSubscribe(Disposable d) {
                        own = d;
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long value) {
                        next.doNext(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (disposable == own) {
                            cancel();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (disposable == own) {
                            cancel();
                        }
                    }
                });
    }

    /**
     * Emits 0, 1, 2 and so on, with the first value after time ms and then every time ms, and runs
     * until cancel() is called, since the interval never completes by itself.
     */
    public static void interval(Long time, final IRxNext next) {
        Observable.interval(time, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long value) {
                        next.doNext(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike time, this cancels whatever subscription is stored, even one
                        // started after this interval.
                        cancel();
                    }

                    @Override
                    public void onComplete() {
                        cancel();
                    }
                });
    }


    /**
     * The null check covers calls before any subscription, and isDisposed makes repeated calls
     * harmless.
     */
    public static void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }


    /**
     * Receives the emitted value on the main thread.
     */
    public interface IRxNext {
        void doNext(Long aLong);
    }

}
