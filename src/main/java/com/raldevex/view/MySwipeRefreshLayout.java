/*
 * A SwipeRefreshLayout that consumes every touch event while a refresh is in progress, so taps do
 * not reach its children until refreshing stops.
 */
package com.raldevex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    public MySwipeRefreshLayout(Context context) {
        super(context);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isRefreshing()) { //如果正在刷新，拦截所有触摸事件，直接消耗掉，防止刷新过程中点击穿透
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }
}
