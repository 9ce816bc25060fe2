// Replacement of the chart library's MPPointF (com.github.mikephil.charting), written from the app's callers.
package com.github.mikephil.charting.utils;

/** A point or an offset, in pixels. */
public class MPPointF {

    public float x;
    public float y;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
