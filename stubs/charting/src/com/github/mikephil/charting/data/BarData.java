// Replacement of the chart library's BarData (com.github.mikephil.charting), written from the app's callers.
package com.github.mikephil.charting.data;

import java.util.Arrays;

/** The bar sets of a BarChart; each bar is 0.85 x-units wide, centred on its x. */
public class BarData extends ChartData<BarDataSet> {

    private final float barWidth = 0.85f;

    public BarData(BarDataSet... dataSets) {
        super(Arrays.asList(dataSets));
    }

    public float getBarWidth() {
        return barWidth;
    }
}
