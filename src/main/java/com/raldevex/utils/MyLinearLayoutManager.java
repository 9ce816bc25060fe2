/*
 * LinearLayoutManager subclass that only forwards its context to the parent constructor and adds
 * no behaviour of its own.
 */
package com.raldevex.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 列表的 LinearLayoutManager
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }
}
