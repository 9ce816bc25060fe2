// Replacement of the chart library's BarChart (com.github.mikephil.charting), written from the app's callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

/** Draws each entry as a bar from zero to its value, centred on its x; the y range always includes zero. */
public class BarChart extends BarLineChartBase<BarData> {

    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Draws a grey column behind each bar over the full height. */
    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    /** Values go above the bar ends when on, just inside them when off. */
    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    @Override
    protected float xPadding() {
        return mData.getBarWidth() / 2f;
    }

    @Override
    protected boolean includeZero() {
        return true;
    }

    private RectF barRect(Entry e) {
        float half = mData.getBarWidth() / 2f;
        float base = baselinePixel();
        float top = pixelY(e.getY());
        return new RectF(pixelX(e.getX() - half), Math.min(top, base), pixelX(e.getX() + half), Math.max(top, base));
    }

    @Override
    protected void drawData(Canvas c) {
        mPaint.setStyle(Paint.Style.FILL);
        for (BarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                RectF bar = barRect(set.getEntryForIndex(i));
                if (drawBarShadow) {
                    // This stub always uses this fixed grey, whereas the library takes the shadow
                    // colour from each data set, which defaults to this grey.
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    c.drawRect(bar.left, mContent.top, bar.right, mContent.bottom, mPaint);
                }
                mPaint.setColor(set.getColor(i));
                c.drawRect(bar, mPaint);
            }
        }
    }

    /** Darkens the selected bar. */
    @Override
    protected void drawHighlight(Canvas c) {
        Entry e = mHighlight == null ? null : mData.getEntryForHighlight(mHighlight);
        if (e == null) return;
        mPaint.setStyle(Paint.Style.FILL);
        // This stub always uses this fixed translucent black, whereas the library takes the
        // highlight colour and alpha from the data set, which default to black and 120.
        mPaint.setColor(Color.argb(120, 0, 0, 0));
        c.drawRect(barRect(e), mPaint);
    }

    @Override
    protected void drawValues(Canvas c) {
        for (BarDataSet set : mData.getDataSets()) {
            if (!set.isDrawValuesEnabled()) continue;
            setValuePaint(set);
            float gap = dp(4f);
            float h = textHeight(mTextPaint);
            for (BarEntry e : set.getEntries()) {
                RectF bar = barRect(e);
                String text = set.getValueFormatter().getFormattedValue(e.getY());
                if (text == null || bar.centerX() < mContent.left || bar.centerX() > mContent.right) continue;
                boolean up = e.getY() >= 0;
                float cy;
                if (drawValueAboveBar) cy = up ? bar.top - gap - h / 2f : bar.bottom + gap + h / 2f;
                else cy = up ? bar.top + gap + h / 2f : bar.bottom - gap - h / 2f;
                c.drawText(text, bar.centerX(), centredBaseline(mTextPaint, cy), mTextPaint);
            }
        }
    }
}
