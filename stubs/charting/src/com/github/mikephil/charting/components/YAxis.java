// Replacement of the chart library's YAxis (com.github.mikephil.charting), written from the app's callers.
package com.github.mikephil.charting.components;

/** A vertical axis. Unless an end is fixed, 10% of the range is left free above and below the data. */
public class YAxis extends AxisBase {

    @Override
    protected float spaceFraction() {
        return 0.1f;
    }
}
