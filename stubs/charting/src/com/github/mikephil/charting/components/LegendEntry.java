// Replacement of the chart library's LegendEntry (com.github.mikephil.charting), written from the app's callers.
package com.github.mikephil.charting.components;

/** One legend item: a coloured form and its label (a null label draws the form alone). */
public class LegendEntry {

    public String label;
    public Legend.LegendForm form = Legend.LegendForm.DEFAULT;
    /** In dp; NaN takes the legend's size. */
    public float formSize = Float.NaN;
    public int formColor;

    public LegendEntry(String label, int formColor) {
        this.label = label;
        this.formColor = formColor;
    }
}
