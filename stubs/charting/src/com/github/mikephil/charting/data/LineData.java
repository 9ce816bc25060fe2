// Replacement of the chart library's LineData (com.github.mikephil.charting), written from the app's callers.
package com.github.mikephil.charting.data;

import java.util.Arrays;

/** The line sets of a LineChart. */
public class LineData extends ChartData<LineDataSet> {

    public LineData(LineDataSet... dataSets) {
        super(Arrays.asList(dataSets));
    }
}
