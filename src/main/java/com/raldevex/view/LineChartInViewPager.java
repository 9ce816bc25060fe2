/*
 * A LineChart that, on every touch event it receives, asks its parent chain to stop intercepting
 * touches, so a scrolling parent such as a ScrollView or ViewPager does not take a drag away from
 * the chart. It also implements the chart's value-selection listener with empty callbacks.
 */
package com.raldevex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * 可放入Scrollview使用的LineChart，解决了与scrollview、viewpager滑动冲突
 */

public class LineChartInViewPager extends LineChart implements
        OnChartValueSelectedListener {

    private LineChart lineChart = this;

    public LineChartInViewPager(Context context) {
        super(context);
    }

    public LineChartInViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChartInViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //禁止scrollView拦截点击事件
        getParent().requestDisallowInterceptTouchEvent(true);
        // The disallow request is sent before dispatch and again for every event, including
        // ACTION_DOWN, so the parent cannot start intercepting partway through a gesture.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }
}
