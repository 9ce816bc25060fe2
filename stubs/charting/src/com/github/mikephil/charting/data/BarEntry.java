// Replacement of the chart library's BarEntry (com.github.mikephil.charting), written from the app's callers.
package com.github.mikephil.charting.data;

/** One bar: its x position and its height. */
public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
