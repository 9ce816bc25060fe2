// Replacement of the chart library's Description (com.github.mikephil.charting), written from the app's callers.
package com.github.mikephil.charting.components;

/**
 * The chart's corner description. The app only switches it off and never gives it a text, so this
 * replacement holds the switch and draws nothing.
 */
public class Description extends ComponentBase {
}
