/*
 * A marker popup for MPAndroidChart that shows the highlighted entry in two text views. The x
 * value is labelled as an age or a day count according to type, and the y value gets a unit chosen
 * by pageType. refreshContent fills both views before calling the base class, and getOffset
 * centres the marker horizontally above the touched point.
 */
package com.raldevex.view;

import android.content.Context;
import android.widget.TextView;

import com.raldevex.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class MyMarkerView extends MarkerView {

    private int pageType;
    private int type;
    private TextView tvX;
    private TextView tvY;

    /**
     * This constructor leaves type at 0, so x is labelled as an age.
     */
    public MyMarkerView(Context context, int layoutResource, String lineChartName, int pageType) {
        super(context, layoutResource);

        this.pageType = pageType;
        tvX = findViewById(R.id.tv_analyze_marker_x);
        tvY = findViewById(R.id.tv_analyze_marker_y);
    }

    /**
     * @param type 0 BMI中的年龄，1 检测数据中的日龄
     */
    public MyMarkerView(Context context, int layoutResource, int pageType, int type) {
        super(context, layoutResource);

        this.pageType = pageType;
        this.type = type;
        tvX = findViewById(R.id.tv_analyze_marker_x);
        tvY = findViewById(R.id.tv_analyze_marker_y);
    }

    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        if (entry == null || highlight == null) {
            return;
        }
        // For any type other than 0 or 1, xValue stays null and the x label shows empty.
        String xValue = null;
        if (type == 0) {
            // x is truncated to an int, so 3.7 is shown as 3 between the two age strings.
            xValue = getContext().getString(R.string.analyze_age_first) + (int) entry.getX() + getContext().getString(R.string.analyze_age_second);
        } else if (type == 1) {
            xValue = "第" + (int) entry.getX() + "天";
        }
        tvX.setText(xValue);
        // pageType picks the unit. For example, 1294 with y 12.5 shows "12.5kg", while 1299 and
        // unknown types show the bare float.
        switch (pageType) {
            case 1293:
            case 1296:
                tvY.setText(entry.getY() + "cm");
                break;
            case 1294:
            case 1297:
                tvY.setText(entry.getY() + "kg");
                break;
            case 1295:
            case 1298:
                tvY.setText(entry.getY() + "cm");
                break;
            case 1299:
                tvY.setText(entry.getY() + "");
                break;
            default:
                tvY.setText(entry.getY() + "");
        }


        super.refreshContent(entry, highlight);
    }


    @Override
    public MPPointF getOffset() {
        // The offset is in pixels from the point: minus half the width centres the marker, and
        // minus the full height puts its bottom on the point. For example, a 200×80 marker gets
        // (-100, -80).
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
