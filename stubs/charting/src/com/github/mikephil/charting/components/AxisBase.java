// Replacement of the chart library's AxisBase (com.github.mikephil.charting), written from the app's callers.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Locale;

/**
 * An axis: its range (from the data unless fixed by setAxisMinimum/Maximum), where its labels and
 * grid lines go, and their texts.
 */
public abstract class AxisBase extends ComponentBase {

    private boolean drawGridLines = true;
    private int labelCount = 6;
    private boolean forceLabels;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private boolean customMin;
    private boolean customMax;
    private float min;
    private float max;
    private ValueFormatter valueFormatter;
    private float[] labelValues = new float[0];
    private int decimals;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    /**
     * Wanted number of labels (2 to 25). Forced, exactly that many are spread evenly from minimum
     * to maximum; otherwise the count only guides the choice of a round step.
     */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, Math.min(25, count));
        forceLabels = force;
    }

    /** Smallest step between two labels; setting it turns the limit on. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public void setAxisMinimum(float value) {
        customMin = true;
        min = value;
    }

    public void setAxisMaximum(float value) {
        customMax = true;
        max = value;
    }

    /** The lower end of the axis as last worked out (or as set). */
    public float getAxisMinimum() {
        return min;
    }

    public float getAxisMaximum() {
        return max;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** Limit lines are never added through this replacement, so there are none to remove. */
    public void removeAllLimitLines() {
    }

    /** Share of the range added beyond the data at each free end. */
    protected float spaceFraction() {
        return 0f;
    }

    /** Works out the range from the data's extremes (fixed ends win) and places the labels. */
    public void calculate(float dataMin, float dataMax) {
        float lo = customMin ? min : dataMin;
        float hi = customMax ? max : dataMax;
        if (hi <= lo && !(customMin && customMax)) {
            if (!customMax) hi = lo + 1f;
            else lo = hi - 1f;
        }
        float space = (hi - lo) * spaceFraction();
        if (!customMin && lo != 0f) lo -= space;
        if (!customMax && hi != 0f) hi += space;
        min = lo;
        max = hi;
        computeLabels();
    }

    private void computeLabels() {
        double range = (double) max - min;
        if (!(range > 0)) {
            labelValues = new float[]{min};
        } else if (forceLabels) {
            labelValues = new float[labelCount];
            double step = range / (labelCount - 1);
            for (int i = 0; i < labelCount; i++) labelValues[i] = (float) (min + i * step);
        } else {
            double step = roundStep(range / labelCount);
            if (granularityEnabled && step < granularity) step = granularity;
            double first = Math.ceil(min / step - 1e-6) * step;
            double last = Math.floor(max / step + 1e-6) * step;
            int n = Math.max(0, (int) Math.round((last - first) / step) + 1);
            labelValues = new float[n];
            for (int i = 0; i < n; i++) labelValues[i] = (float) (first + i * step) + 0f;
        }
        decimals = 0;
        while (decimals < 4 && !allWhole(Math.pow(10, decimals))) decimals++;
    }

    /** The nearest step of 1, 2, 2.5 or 5 times a power of ten that is not below raw. */
    private static double roundStep(double raw) {
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double r = raw / magnitude;
        double f = r <= 1 ? 1 : r <= 2 ? 2 : r <= 2.5 ? 2.5 : r <= 5 ? 5 : 10;
        return f * magnitude;
    }

    private boolean allWhole(double scale) {
        for (float v : labelValues) {
            double s = v * scale;
            if (Math.abs(s - Math.rint(s)) > 0.01) return false;
        }
        return true;
    }

    /** The values at which labels and grid lines are drawn. */
    public float[] getLabelValues() {
        return labelValues;
    }

    /** The text of one label: from the formatter when set, else with as many decimals as the step needs. */
    public String getFormattedLabel(int index) {
        float v = labelValues[index];
        if (valueFormatter != null) return valueFormatter.getFormattedValue(v);
        return String.format(Locale.US, "%." + decimals + "f", v);
    }
}
