/*
 * Callbacks presenters use to report errors, toggle loading and get a Context.
 */
package com.raldevex.base;

import android.content.Context;

/**
 * view接口
 */

public interface BaseView {

    void onError(int what,String error);

    void showLoadingDialog();

    void closeLoadingDialog();

    Context getContext();
}
