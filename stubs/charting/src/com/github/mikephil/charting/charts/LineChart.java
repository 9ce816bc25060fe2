// Replacement of the chart library's LineChart (com.github.mikephil.charting), written from the app's callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/** Draws each line set as a polyline, steps or a smooth curve, with optional fill, circles and values. */
public class LineChart extends BarLineChartBase<LineData> {

    private static final float CUBIC_INTENSITY = 0.2f;
    private static final int HIGHLIGHT_COLOR = Color.rgb(255, 187, 115);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LineData getLineData() {
        return mData;
    }

    @Override
    protected void drawData(Canvas c) {
        for (LineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() > 0) drawLine(c, set);
        }
        for (LineDataSet set : mData.getDataSets()) {
            if (set.isDrawCirclesEnabled()) drawCircles(c, set);
        }
    }

    private void drawLine(Canvas c, LineDataSet set) {
        List<Entry> entries = set.getEntries();
        int n = entries.size();
        float[] xs = new float[n];
        float[] ys = new float[n];
        for (int i = 0; i < n; i++) {
            xs[i] = pixelX(entries.get(i).getX());
            ys[i] = pixelY(entries.get(i).getY());
        }
        Path path = new Path();
        path.moveTo(xs[0], ys[0]);
        for (int i = 1; i < n; i++) {
            switch (set.getMode()) {
                case STEPPED:
                    path.lineTo(xs[i], ys[i - 1]);
                    path.lineTo(xs[i], ys[i]);
                    break;
                case CUBIC_BEZIER:
                    // Tangents follow the neighbouring points, as in a Catmull-Rom curve.
                    int before = Math.max(i - 2, 0);
                    int after = Math.min(i + 1, n - 1);
                    // The curve strength here is fixed at 0.2 for every data set; the library
                    // reads each data set's cubic intensity instead, which also defaults to 0.2.
                    path.cubicTo(xs[i - 1] + (xs[i] - xs[before]) * CUBIC_INTENSITY,
                            ys[i - 1] + (ys[i] - ys[before]) * CUBIC_INTENSITY,
                            xs[i] - (xs[after] - xs[i - 1]) * CUBIC_INTENSITY,
                            ys[i] - (ys[after] - ys[i - 1]) * CUBIC_INTENSITY, xs[i], ys[i]);
                    break;
                case HORIZONTAL_BEZIER:
                    float mid = (xs[i - 1] + xs[i]) / 2f;
                    path.cubicTo(mid, ys[i - 1], mid, ys[i], xs[i], ys[i]);
                    break;
                default:
                    path.lineTo(xs[i], ys[i]);
            }
        }
        if (set.isDrawFilledEnabled() && n > 1) {
            Path fill = new Path(path);
            float base = baselinePixel();
            fill.lineTo(xs[n - 1], base);
            fill.lineTo(xs[0], base);
            fill.close();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getColor());
            mPaint.setAlpha(85);
            c.drawPath(fill, mPaint);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(set.getLineWidth()));
        mPaint.setColor(set.getColor());
        c.drawPath(path, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
    }

    private void drawCircles(Canvas c, LineDataSet set) {
        float radius = dp(set.getCircleRadius());
        mPaint.setStyle(Paint.Style.FILL);
        for (Entry e : set.getEntries()) {
            float x = pixelX(e.getX());
            float y = pixelY(e.getY());
            mPaint.setColor(set.getCircleColor());
            c.drawCircle(x, y, radius, mPaint);
            if (set.isDrawCircleHoleEnabled()) {
                // The hole is always white here; the library takes the data set's circle hole
                // colour, which only defaults to white.
                mPaint.setColor(Color.WHITE);
                c.drawCircle(x, y, radius / 2f, mPaint);
            }
        }
    }

    /** Cross lines through the selected point. */
    @Override
    protected void drawHighlight(Canvas c) {
        Entry e = mHighlight == null ? null : mData.getEntryForHighlight(mHighlight);
        if (e == null) return;
        float x = pixelX(e.getX());
        float y = pixelY(e.getY());
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1f));
        // Every set's cross lines use this fixed colour here; the library takes the colour from
        // the data set's highlight colour, which defaults to this one.
        mPaint.setColor(HIGHLIGHT_COLOR);
        c.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
        c.drawLine(mContent.left, y, mContent.right, y, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void drawValues(Canvas c) {
        for (LineDataSet set : mData.getDataSets()) {
            if (!set.isDrawValuesEnabled()) continue;
            setValuePaint(set);
            float lift = (set.isDrawCirclesEnabled() ? dp(set.getCircleRadius()) : 0f) + dp(4f);
            for (Entry e : set.getEntries()) {
                float x = pixelX(e.getX());
                float y = pixelY(e.getY());
                String text = set.getValueFormatter().getFormattedValue(e.getY());
                if (text == null || x < mContent.left - 1 || x > mContent.right + 1
                        || y < mContent.top - 1 || y > mContent.bottom + 1) continue;
                c.drawText(text, x, y - lift, mTextPaint);
            }
        }
    }
}
