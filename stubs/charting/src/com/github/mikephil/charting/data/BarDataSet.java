// Replacement of the chart library's BarDataSet (com.github.mikephil.charting), written from the app's callers.
package com.github.mikephil.charting.data;

import java.util.List;

/** A bar series; each bar takes the set's colour for its index. */
public class BarDataSet extends DataSet<BarEntry> {

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }
}
