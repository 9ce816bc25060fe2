// Replacement of the chart library's Chart (com.github.mikephil.charting), written from the app's callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base of all charts: holds the data, legend, marker and selection, draws the "no data" text,
 * the legend and the marker, and turns taps into selections. Subclasses lay out and draw the data.
 */
public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {

    protected T mData;
    protected Highlight mHighlight;
    protected final Legend mLegend = new Legend();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The area the data is drawn in, in pixels. */
    protected final RectF mContent = new RectF();

    private final Description description = new Description();
    private MarkerView marker;
    private OnChartValueSelectedListener selectionListener;
    private String noDataText = "No chart data available.";
    private boolean touchEnabled = true;
    private boolean highlightPerTap = true;
    private float extraLeft;
    private float extraTop;
    private float extraRight;
    private float extraBottom;
    private float downX;
    private float downY;
    private boolean dragging;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    /** Shows new data; the selection is cleared and the legend worked out again. */
    public void setData(T data) {
        mData = data;
        mHighlight = null;
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    /** Drops the data and the selection; the chart shows its "no data" text. */
    public void clear() {
        mData = null;
        mHighlight = null;
        invalidate();
    }

    /** Call after changing the data in place: brings the legend up to date and redraws. */
    public void notifyDataSetChanged() {
        computeLegend();
        invalidate();
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return description;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public MarkerView getMarker() {
        return marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    /** Extra room around the chart, in dp. */
    public void setExtraLeftOffset(float offset) {
        extraLeft = offset;
    }

    public void setExtraTopOffset(float offset) {
        extraTop = offset;
    }

    public void setExtraRightOffset(float offset) {
        extraRight = offset;
    }

    public void setExtraBottomOffset(float offset) {
        extraBottom = offset;
    }

    /** The selection a touch at this pixel position would make, or null. */
    public abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** Sets mContent (and the subclass's ranges) from the room left after the given offsets. */
    protected abstract void computeContent(RectF offsets);

    protected abstract void drawChart(Canvas c);

    /** Pixel position the marker points at for this entry. */
    protected abstract MPPointF getMarkerPosition(Entry e, Highlight h);

    /** Whether dragging a finger moves the selection along. */
    protected boolean highlightsOnDrag() {
        return false;
    }

    protected boolean hasNoData() {
        return mData == null || mData.getEntryCount() == 0;
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    protected float textHeight(Paint p) {
        Paint.FontMetrics fm = p.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /** y of the baseline that centres a line of text on cy. */
    protected float centredBaseline(Paint p, float cy) {
        Paint.FontMetrics fm = p.getFontMetrics();
        return cy - (fm.ascent + fm.descent) / 2f;
    }

    /** Brings the legend up to date and lays out the chart for the current size. */
    protected void prepare() {
        computeLegend();
        float pad = dp(10f);
        RectF off = new RectF(dp(extraLeft) + pad, dp(extraTop) + pad, dp(extraRight) + pad, dp(extraBottom) + pad);
        if (mLegend.isEnabled() && mLegend.getEntries().length > 0) {
            float density = getResources().getDisplayMetrics().density;
            mLegend.measure(mTextPaint, getWidth() - off.left - off.right, density);
            float x = mLegend.getNeededWidth() + mLegend.getXOffset() * density;
            float y = mLegend.getNeededHeight() + mLegend.getYOffset() * density;
            Legend.LegendVerticalAlignment v = mLegend.getVerticalAlignment();
            Legend.LegendHorizontalAlignment h = mLegend.getHorizontalAlignment();
            if (v == Legend.LegendVerticalAlignment.BOTTOM) off.bottom += y;
            else if (v == Legend.LegendVerticalAlignment.TOP) off.top += y;
            else if (h == Legend.LegendHorizontalAlignment.LEFT) off.left += x;
            else if (h == Legend.LegendHorizontalAlignment.RIGHT) off.right += x;
        }
        computeContent(off);
    }

    /** Unless the legend is custom: one entry per data set, then the extra entries. */
    protected void computeLegend() {
        if (mLegend.isLegendCustom()) return;
        List<LegendEntry> list = new ArrayList<>();
        if (mData != null) addLegendEntries(list);
        if (mLegend.getExtraEntries() != null) Collections.addAll(list, mLegend.getExtraEntries());
        mLegend.setEntries(list);
    }

    protected void addLegendEntries(List<LegendEntry> list) {
        for (DataSet<?> set : mData.getDataSets()) list.add(new LegendEntry(set.getLabel(), set.getColor()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hasNoData()) {
            mTextPaint.setTextSize(dp(12f));
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, centredBaseline(mTextPaint, getHeight() / 2f), mTextPaint);
            return;
        }
        prepare();
        drawChart(canvas);
        if (mLegend.isEnabled()) {
            mLegend.draw(canvas, mTextPaint, getWidth(), getHeight(), getResources().getDisplayMetrics().density);
        }
        Entry e = mHighlight == null ? null : mData.getEntryForHighlight(mHighlight);
        if (marker != null && e != null) {
            MPPointF pos = getMarkerPosition(e, mHighlight);
            marker.refreshContent(e, mHighlight);
            marker.draw(canvas, pos.x, pos.y);
        }
    }

    /**
     * A tap selects the entry nearest to it; a tap on the selected entry, or away from all entries,
     * clears the selection. Either way the listener is told.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || hasNoData()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.hypot(event.getX() - downX, event.getY() - downY) > slop) dragging = true;
                if (dragging && highlightsOnDrag()) {
                    Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
                    if (h != null && !h.equalTo(mHighlight)) highlightValue(h);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    if (highlightPerTap) {
                        Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
                        highlightValue(h == null || h.equalTo(mHighlight) ? null : h);
                    }
                    performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** Selects h (null clears the selection), tells the listener and redraws. */
    protected void highlightValue(Highlight h) {
        Entry e = h == null || mData == null ? null : mData.getEntryForHighlight(h);
        mHighlight = e == null ? null : h;
        if (selectionListener != null) {
            if (e == null) selectionListener.onNothingSelected();
            else selectionListener.onValueSelected(e, h);
        }
        invalidate();
    }
}
