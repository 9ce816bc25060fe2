// Replacement of the chart library's PieChart (com.github.mikephil.charting), written from the app's callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

/**
 * Draws the slices of a pie clockwise from the top, as a ring around a white hole with a
 * see-through rim. Labels sit on the slices, values on them or outside with a leader line.
 * A selected slice moves outwards.
 */
public class PieChart extends Chart<PieData> {

    private static final float START_ANGLE = 270f;
    private static final float HOLE = 0.5f;
    private static final float TRANSPARENT_CIRCLE = 0.55f;
    /**
     * The shift is fixed at 12dp here for every data set; the library reads the data set's
     * selection shift, which defaults to 18dp.
     */
    private static final float SELECTION_SHIFT = 12f;

    private int entryLabelColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private float centerX;
    private float centerY;
    private float radius;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    /** Colour of the rim around the hole (drawn see-through). */
    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    @Override
    protected void addLegendEntries(List<LegendEntry> list) {
        PieDataSet set = mData.getDataSet();
        for (int i = 0; set != null && i < set.getEntryCount(); i++) {
            list.add(new LegendEntry(set.getEntryForIndex(i).getLabel(), set.getColor(i)));
        }
    }

    private boolean valuesOutside() {
        PieDataSet set = mData.getDataSet();
        return set.isDrawValuesEnabled() && set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
    }

    @Override
    protected void computeContent(RectF off) {
        mContent.set(off.left, off.top, getWidth() - off.right, getHeight() - off.bottom);
        float r = Math.min(mContent.width(), mContent.height()) / 2f - dp(SELECTION_SHIFT);
        if (valuesOutside()) r *= 0.72f;
        radius = Math.max(r, 0f);
        centerX = mContent.centerX();
        centerY = mContent.centerY();
    }

    private float total(PieDataSet set) {
        float sum = 0f;
        for (PieEntry e : set.getEntries()) sum += Math.abs(e.getY());
        return sum;
    }

    /** Index of the slice under the point, or null outside the pie. */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (hasNoData() || getWidth() == 0 || getHeight() == 0) return null;
        prepare();
        PieDataSet set = mData.getDataSet();
        float total = total(set);
        if (total <= 0 || Math.hypot(x - centerX, y - centerY) > radius) return null;
        double angle = Math.toDegrees(Math.atan2(y - centerY, x - centerX));
        double rel = ((angle - START_ANGLE) % 360 + 360) % 360;
        float start = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getY()) / total * 360f;
            if (sweep > 0 && rel >= start && rel < start + sweep) {
                return new Highlight(i, set.getEntryForIndex(i).getY(), 0);
            }
            start += sweep;
        }
        return null;
    }

    /** Angle in degrees of the middle of slice i. */
    private float midAngle(PieDataSet set, int index, float total) {
        float start = START_ANGLE;
        for (int i = 0; i < index; i++) start += Math.abs(set.getEntryForIndex(i).getY()) / total * 360f;
        return start + Math.abs(set.getEntryForIndex(index).getY()) / total * 180f;
    }

    private MPPointF pointAt(float angle, float distance) {
        double a = Math.toRadians(angle);
        return new MPPointF(centerX + (float) (distance * Math.cos(a)), centerY + (float) (distance * Math.sin(a)));
    }

    @Override
    protected MPPointF getMarkerPosition(Entry e, Highlight h) {
        PieDataSet set = mData.getDataSet();
        return pointAt(midAngle(set, (int) h.getX(), total(set)), radius * (1 + HOLE) / 2f);
    }

    @Override
    protected void drawChart(Canvas c) {
        PieDataSet set = mData.getDataSet();
        float total = total(set);
        if (total <= 0 || radius <= 0) return;
        int slices = 0;
        for (PieEntry e : set.getEntries()) if (e.getY() != 0) slices++;
        float gap = slices > 1 ? (float) Math.toDegrees(dp(set.getSliceSpace()) / radius) : 0f;
        int selected = mHighlight == null ? -1 : (int) mHighlight.getX();
        mPaint.setStyle(Paint.Style.FILL);
        float angle = START_ANGLE;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getY()) / total * 360f;
            if (sweep <= 0) continue;
            MPPointF shift = i == selected ? pointAt(angle + sweep / 2f, dp(SELECTION_SHIFT)) : new MPPointF(centerX, centerY);
            RectF oval = new RectF(shift.x - radius, shift.y - radius, shift.x + radius, shift.y + radius);
            float g = Math.min(gap, sweep / 2f);
            mPaint.setColor(set.getColor(i));
            c.drawArc(oval, angle + g / 2f, sweep - g, true, mPaint);
            angle += sweep;
        }
        mPaint.setColor(transparentCircleColor);
        mPaint.setAlpha(105);
        c.drawCircle(centerX, centerY, radius * TRANSPARENT_CIRCLE, mPaint);
        mPaint.setColor(Color.WHITE);
        c.drawCircle(centerX, centerY, radius * HOLE, mPaint);
        drawTexts(c, set, total);
    }

    private void drawTexts(Canvas c, PieDataSet set, float total) {
        boolean outside = valuesOutside();
        float ring = radius * (1 + HOLE) / 2f;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            if (e.getY() == 0) continue;
            float mid = midAngle(set, i, total);
            MPPointF at = pointAt(mid, ring);
            mTextPaint.setTextSize(dp(13f));
            float labelHeight = textHeight(mTextPaint);
            boolean hasLabel = e.getLabel() != null;
            if (hasLabel) {
                mTextPaint.setColor(entryLabelColor);
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                c.drawText(e.getLabel(), at.x, centredBaseline(mTextPaint, at.y), mTextPaint);
            }
            String value = set.isDrawValuesEnabled() ? set.getValueFormatter().getPieLabel(e.getY(), e) : null;
            if (value == null) continue;
            mTextPaint.setTextSize(dp(set.getValueTextSize()));
            // Values are always black here; the library uses the data set's value text colour,
            // which only defaults to black.
            mTextPaint.setColor(Color.BLACK);
            if (outside) {
                MPPointF p1 = pointAt(mid, radius);
                MPPointF p2 = pointAt(mid, radius * 1.15f);
                boolean right = p2.x >= centerX;
                float p3x = p2.x + (right ? dp(10f) : -dp(10f));
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(dp(1f));
                // The leader line is always black and 1dp wide here; the library takes its colour
                // and width from the data set's value line settings, which only default to these.
                mPaint.setColor(Color.BLACK);
                c.drawLine(p1.x, p1.y, p2.x, p2.y, mPaint);
                c.drawLine(p2.x, p2.y, p3x, p2.y, mPaint);
                mPaint.setStyle(Paint.Style.FILL);
                mTextPaint.setTextAlign(right ? Paint.Align.LEFT : Paint.Align.RIGHT);
                c.drawText(value, p3x + (right ? dp(2f) : -dp(2f)), centredBaseline(mTextPaint, p2.y), mTextPaint);
            } else {
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                float y = hasLabel ? at.y + labelHeight : at.y;
                c.drawText(value, at.x, centredBaseline(mTextPaint, y), mTextPaint);
            }
        }
    }
}
