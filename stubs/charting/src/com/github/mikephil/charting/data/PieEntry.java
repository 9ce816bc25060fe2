// Replacement of the chart library's PieEntry (com.github.mikephil.charting), written from the app's callers.
package com.github.mikephil.charting.data;

/** One pie slice: its value (held as y) and the label drawn on it. */
public class PieEntry extends Entry {

    private final String label;

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
