/*
 * Presenter contract: init attaches a view, unInit releases it.
 */
package com.raldevex.base;

/**
 * Presenter接口
 */

public interface BasePresenter<V extends BaseView> {

    void init(V v);

    void unInit();
}
