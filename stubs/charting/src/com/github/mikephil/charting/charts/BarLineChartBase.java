// Replacement of the chart library's BarLineChartBase (com.github.mikephil.charting), written from the app's callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

/**
 * A chart on x/y axes: works out the axis ranges, makes room for the labels, draws grid, borders,
 * axis lines and labels, and maps values to pixels. Data is drawn against the left axis.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {

    private static final int GRID_COLOR = Color.rgb(200, 200, 200);
    private static final int AXIS_COLOR = Color.GRAY;

    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis();
    protected final YAxis mAxisRight = new YAxis();
    private boolean drawGridBackground;
    private boolean drawBorders;
    private boolean dragEnabled = true;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** Fills the data area with light grey. */
    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** Draws a frame around the data area. */
    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    /** With dragging on, moving a finger over the chart moves the selection along. */
    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    @Override
    protected boolean highlightsOnDrag() {
        return dragEnabled;
    }

    /** The entry nearest to a touch at this pixel position, or null. */
    public Entry getEntryByTouchPoint(float x, float y) {
        Highlight h = getHighlightByTouchPoint(x, y);
        return h == null ? null : mData.getEntryForHighlight(h);
    }

    /**
     * For every set that allows highlighting, the entries with the x nearest to the touch; of these
     * the one closest in pixels, if within 500 dp.
     */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (hasNoData() || getWidth() == 0 || getHeight() == 0) return null;
        prepare();
        if (mContent.width() <= 0 || mContent.height() <= 0) return null;
        float xValue = valueX(x);
        Highlight best = null;
        double bestDistance = dp(500f);
        List<? extends DataSet<? extends Entry>> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            DataSet<? extends Entry> set = sets.get(i);
            if (!set.isHighlightEnabled() || set.getEntryCount() == 0) continue;
            float nearestX = set.getEntryForIndex(0).getX();
            for (Entry e : set.getEntries()) {
                if (Math.abs(e.getX() - xValue) < Math.abs(nearestX - xValue)) nearestX = e.getX();
            }
            for (Entry e : set.getEntries()) {
                if (e.getX() != nearestX) continue;
                double d = Math.hypot(pixelX(e.getX()) - x, pixelY(e.getY()) - y);
                if (d <= bestDistance) {
                    bestDistance = d;
                    best = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        return best;
    }

    /** Room added beyond the data's x range at each end, in x units. */
    protected float xPadding() {
        return 0f;
    }

    /** Whether the y range always reaches down (or up) to zero. */
    protected boolean includeZero() {
        return false;
    }

    protected abstract void drawData(Canvas c);

    protected abstract void drawHighlight(Canvas c);

    protected abstract void drawValues(Canvas c);

    @Override
    protected void computeContent(RectF off) {
        float yMin = mData.getYMin();
        float yMax = mData.getYMax();
        if (includeZero()) {
            yMin = Math.min(0f, yMin);
            yMax = Math.max(0f, yMax);
        }
        mXAxis.calculate(mData.getXMin() - xPadding(), mData.getXMax() + xPadding());
        mAxisLeft.calculate(yMin, yMax);
        mAxisRight.calculate(yMin, yMax);

        if (mAxisLeft.isEnabled()) off.left += widestLabel(mAxisLeft) + dp(mAxisLeft.getXOffset());
        if (mAxisRight.isEnabled()) off.right += widestLabel(mAxisRight) + dp(mAxisRight.getXOffset());
        if (mXAxis.isEnabled()) {
            float h = tallestXLabel() + dp(mXAxis.getYOffset());
            XAxis.XAxisPosition pos = mXAxis.getPosition();
            if (pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTH_SIDED) off.bottom += h;
            if (pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.BOTH_SIDED) off.top += h;
        }
        mContent.set(off.left, off.top, getWidth() - off.right, getHeight() - off.bottom);
    }

    private float widestLabel(AxisBase axis) {
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        float widest = 0f;
        for (int i = 0; i < axis.getLabelValues().length; i++) {
            String label = axis.getFormattedLabel(i);
            if (label != null) widest = Math.max(widest, mTextPaint.measureText(label));
        }
        return widest;
    }

    /** Height of the box the widest x label takes once turned by the rotation angle. */
    private float tallestXLabel() {
        float w = widestLabel(mXAxis);
        float h = textHeight(mTextPaint);
        double a = Math.toRadians(mXAxis.getLabelRotationAngle());
        return (float) (Math.abs(w * Math.sin(a)) + Math.abs(h * Math.cos(a)));
    }

    protected float pixelX(float x) {
        return mContent.left + (x - mXAxis.getAxisMinimum()) / range(mXAxis) * mContent.width();
    }

    protected float pixelY(float y) {
        return pixelY(mAxisLeft, y);
    }

    private float pixelY(YAxis axis, float y) {
        return mContent.bottom - (y - axis.getAxisMinimum()) / range(axis) * mContent.height();
    }

    private float valueX(float px) {
        return mXAxis.getAxisMinimum() + (px - mContent.left) / mContent.width() * range(mXAxis);
    }

    private static float range(AxisBase axis) {
        float r = axis.getAxisMaximum() - axis.getAxisMinimum();
        return r == 0f ? 1f : r;
    }

    /** y pixel of the value lines and bars grow from: zero, or the nearest end of the axis. */
    protected float baselinePixel() {
        float base = Math.max(mAxisLeft.getAxisMinimum(), Math.min(mAxisLeft.getAxisMaximum(), 0f));
        return pixelY(base);
    }

    @Override
    protected MPPointF getMarkerPosition(Entry e, Highlight h) {
        return new MPPointF(pixelX(e.getX()), pixelY(e.getY()));
    }

    @Override
    protected void drawChart(Canvas c) {
        mPaint.setStyle(Paint.Style.FILL);
        if (drawGridBackground) {
            mPaint.setColor(Color.rgb(240, 240, 240));
            c.drawRect(mContent, mPaint);
        }
        drawGrid(c);
        int save = c.save();
        c.clipRect(mContent);
        drawData(c);
        drawHighlight(c);
        c.restoreToCount(save);
        drawAxisLines(c);
        drawXLabels(c);
        drawYLabels(c, mAxisLeft, true);
        drawYLabels(c, mAxisRight, false);
        drawValues(c);
    }

    private void drawGrid(Canvas c) {
        // The grid lines here are always light grey and 0.7 dp wide. In the library the default
        // grid is grey and 1 dp wide, and each axis can set its own grid colour and line width.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(0.7f));
        mPaint.setColor(GRID_COLOR);
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            for (float v : mXAxis.getLabelValues()) {
                float x = pixelX(v);
                if (x >= mContent.left - 1 && x <= mContent.right + 1) c.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled() || !axis.isDrawGridLinesEnabled()) continue;
            for (float v : axis.getLabelValues()) {
                float y = pixelY(axis, v);
                c.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
        }
    }

    private void drawAxisLines(Canvas c) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1f));
        mPaint.setColor(AXIS_COLOR);
        RectF r = mContent;
        if (mXAxis.isEnabled()) {
            XAxis.XAxisPosition pos = mXAxis.getPosition();
            boolean top = pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.TOP_INSIDE
                    || pos == XAxis.XAxisPosition.BOTH_SIDED;
            boolean bottom = pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTTOM_INSIDE
                    || pos == XAxis.XAxisPosition.BOTH_SIDED;
            if (top) c.drawLine(r.left, r.top, r.right, r.top, mPaint);
            if (bottom) c.drawLine(r.left, r.bottom, r.right, r.bottom, mPaint);
        }
        if (mAxisLeft.isEnabled()) c.drawLine(r.left, r.top, r.left, r.bottom, mPaint);
        if (mAxisRight.isEnabled()) c.drawLine(r.right, r.top, r.right, r.bottom, mPaint);
        if (drawBorders) {
            mPaint.setColor(Color.BLACK);
            c.drawRect(r, mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
    }

    private void drawXLabels(Canvas c) {
        if (!mXAxis.isEnabled()) return;
        mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
        // The x labels are always drawn black here. The library draws them in the axis's text
        // colour, which is black by default.
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float gap = dp(mXAxis.getYOffset());
        XAxis.XAxisPosition pos = mXAxis.getPosition();
        float[] values = mXAxis.getLabelValues();
        for (int i = 0; i < values.length; i++) {
            float x = pixelX(values[i]);
            String label = mXAxis.getFormattedLabel(i);
            if (label == null || x < mContent.left - 1 || x > mContent.right + 1) continue;
            if (pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                drawXLabel(c, label, x, mContent.bottom + gap, true);
            }
            if (pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                drawXLabel(c, label, x, mContent.top - gap, false);
            }
            if (pos == XAxis.XAxisPosition.TOP_INSIDE) drawXLabel(c, label, x, mContent.top + gap, true);
            if (pos == XAxis.XAxisPosition.BOTTOM_INSIDE) drawXLabel(c, label, x, mContent.bottom - gap, false);
        }
    }

    /** Draws a label centred on x whose turned box starts at y and extends down (or up). */
    private void drawXLabel(Canvas c, String label, float x, float y, boolean down) {
        float w = mTextPaint.measureText(label);
        float h = textHeight(mTextPaint);
        float angle = mXAxis.getLabelRotationAngle();
        double a = Math.toRadians(angle);
        float box = (float) (Math.abs(w * Math.sin(a)) + Math.abs(h * Math.cos(a)));
        int save = c.save();
        c.translate(x, down ? y + box / 2f : y - box / 2f);
        c.rotate(angle);
        c.drawText(label, 0f, centredBaseline(mTextPaint, 0f), mTextPaint);
        c.restoreToCount(save);
    }

    private void drawYLabels(Canvas c, YAxis axis, boolean left) {
        if (!axis.isEnabled()) return;
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        // The y labels are always drawn black here. The library draws them in the axis's text
        // colour, which is black by default.
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = left ? mContent.left - dp(axis.getXOffset()) : mContent.right + dp(axis.getXOffset());
        float[] values = axis.getLabelValues();
        for (int i = 0; i < values.length; i++) {
            String label = axis.getFormattedLabel(i);
            if (label != null) c.drawText(label, x, centredBaseline(mTextPaint, pixelY(axis, values[i])), mTextPaint);
        }
    }

    /** Prepares mTextPaint for a set's value texts. */
    protected void setValuePaint(DataSet<?> set) {
        mTextPaint.setTextSize(dp(set.getValueTextSize()));
        // The value texts are always black here. The library draws each value in the data set's
        // value text colour, which is black by default.
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }
}
