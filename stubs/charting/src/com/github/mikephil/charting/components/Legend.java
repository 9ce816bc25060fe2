// Replacement of the chart library's Legend (com.github.mikephil.charting), written from the app's callers.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The chart's legend. Its entries are worked out by the chart from the data sets, followed by the
 * extra entries, unless a custom list was set. Sizes are in dp; measure() and draw() take the
 * screen density.
 */
public class Legend extends ComponentBase {

    public enum LegendForm { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }

    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    private LegendEntry[] entries = new LegendEntry[0];
    private LegendEntry[] extraEntries;
    private boolean custom;
    private LegendForm form = LegendForm.SQUARE;
    private float formSize = 8f;
    private final float formToTextSpace = 5f;
    private final float xEntrySpace = 6f;
    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private boolean wordWrap;

    // Layout from the last measure(), in pixels: index of each line's first entry and each line's width.
    private final List<Integer> lineStarts = new ArrayList<>();
    private final List<Float> lineWidths = new ArrayList<>();
    private float lineHeight;
    private float neededWidth;
    private float neededHeight;

    public Legend() {
        mTextSize = 10f;
        mYOffset = 3f;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public void setFormSize(float size) {
        formSize = size;
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        verticalAlignment = alignment;
    }

    public LegendVerticalAlignment getVerticalAlignment() {
        return verticalAlignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        horizontalAlignment = alignment;
    }

    public LegendHorizontalAlignment getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public void setOrientation(LegendOrientation orientation) {
        this.orientation = orientation;
    }

    /** Lets a horizontal legend continue on a new line when the next entry would not fit. */
    public void setWordWrapEnabled(boolean enabled) {
        wordWrap = enabled;
    }

    public LegendEntry[] getEntries() {
        return entries;
    }

    /** Used by the chart to hand over the entries it worked out. */
    public void setEntries(List<LegendEntry> list) {
        entries = list.toArray(new LegendEntry[0]);
    }

    public LegendEntry[] getExtraEntries() {
        return extraEntries;
    }

    /** Entries added after the computed ones, one per colour and label pair. */
    public void setExtra(int[] colors, String[] labels) {
        int n = Math.min(colors.length, labels.length);
        extraEntries = new LegendEntry[n];
        for (int i = 0; i < n; i++) extraEntries[i] = new LegendEntry(labels[i], colors[i]);
    }

    /** Fixes the entries; the chart no longer works them out until resetCustom. */
    public void setCustom(LegendEntry[] entries) {
        this.entries = entries;
        custom = true;
    }

    public void resetCustom() {
        custom = false;
    }

    public boolean isLegendCustom() {
        return custom;
    }

    public float getNeededWidth() {
        return neededWidth;
    }

    public float getNeededHeight() {
        return neededHeight;
    }

    /** Splits the entries into lines no wider than maxWidth (when wrapping) and sizes the legend. */
    public void measure(Paint paint, float maxWidth, float density) {
        paint.setTextSize(mTextSize * density);
        Paint.FontMetrics fm = paint.getFontMetrics();
        lineHeight = Math.max(fm.descent - fm.ascent, formSize * density);
        lineStarts.clear();
        lineWidths.clear();
        float space = xEntrySpace * density;
        for (int i = 0; i < entries.length; i++) {
            float w = entryWidth(entries[i], paint, density);
            int last = lineWidths.size() - 1;
            boolean newLine = last < 0 || orientation == LegendOrientation.VERTICAL
                    || (wordWrap && lineWidths.get(last) + space + w > maxWidth);
            if (newLine) {
                lineStarts.add(i);
                lineWidths.add(w);
            } else {
                lineWidths.set(last, lineWidths.get(last) + space + w);
            }
        }
        neededWidth = lineWidths.isEmpty() ? 0f : Collections.max(lineWidths);
        neededHeight = lineWidths.size() * lineHeight;
    }

    private float entryWidth(LegendEntry e, Paint paint, float density) {
        float w = 0f;
        if (formOf(e) != LegendForm.NONE) {
            w = sizeOf(e) * density + (e.label != null ? formToTextSpace * density : 0f);
        }
        return w + (e.label != null ? paint.measureText(e.label) : 0f);
    }

    private LegendForm formOf(LegendEntry e) {
        LegendForm f = e.form == LegendForm.DEFAULT ? form : e.form;
        return f == LegendForm.DEFAULT ? LegendForm.SQUARE : f;
    }

    private float sizeOf(LegendEntry e) {
        return Float.isNaN(e.formSize) ? formSize : e.formSize;
    }

    /** Draws the measured legend on a view of the given size, placed by its alignments and offsets. */
    public void draw(Canvas c, Paint paint, float viewWidth, float viewHeight, float density) {
        paint.setTextSize(mTextSize * density);
        paint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float top;
        if (verticalAlignment == LegendVerticalAlignment.TOP) top = mYOffset * density;
        else if (verticalAlignment == LegendVerticalAlignment.BOTTOM) top = viewHeight - mYOffset * density - neededHeight;
        else top = (viewHeight - neededHeight) / 2f;
        for (int line = 0; line < lineStarts.size(); line++) {
            float width = lineWidths.get(line);
            float x;
            if (horizontalAlignment == LegendHorizontalAlignment.LEFT) x = mXOffset * density;
            else if (horizontalAlignment == LegendHorizontalAlignment.RIGHT) x = viewWidth - mXOffset * density - width;
            else x = (viewWidth - width) / 2f;
            float cy = top + line * lineHeight + lineHeight / 2f;
            int end = line + 1 < lineStarts.size() ? lineStarts.get(line + 1) : entries.length;
            for (int i = lineStarts.get(line); i < end; i++) {
                LegendEntry e = entries[i];
                LegendForm f = formOf(e);
                float size = sizeOf(e) * density;
                if (f != LegendForm.NONE) {
                    drawForm(c, paint, f, e.formColor, x, cy, size, density);
                    x += size + (e.label != null ? formToTextSpace * density : 0f);
                }
                if (e.label != null) {
                    paint.setColor(0xff000000);
                    c.drawText(e.label, x, cy - (fm.ascent + fm.descent) / 2f, paint);
                    x += paint.measureText(e.label);
                }
                x += xEntrySpace * density;
            }
        }
    }

    private static void drawForm(Canvas c, Paint paint, LegendForm f, int color, float x, float cy,
                                 float size, float density) {
        paint.setColor(color);
        paint.setStyle(f == LegendForm.LINE ? Paint.Style.STROKE : Paint.Style.FILL);
        if (f == LegendForm.CIRCLE) {
            c.drawCircle(x + size / 2f, cy, size / 2f, paint);
        } else if (f == LegendForm.SQUARE) {
            c.drawRect(x, cy - size / 2f, x + size, cy + size / 2f, paint);
        } else if (f == LegendForm.LINE) {
            paint.setStrokeWidth(3f * density);
            c.drawLine(x, cy, x + size, cy, paint);
        }
        paint.setStyle(Paint.Style.FILL);
    }
}
