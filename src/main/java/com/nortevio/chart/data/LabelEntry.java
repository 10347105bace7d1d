package com.nortevio.chart.data;

/**
 * A legend entry: text drawn in its colour.
 */
public class LabelEntry {
    public final String text;
    public final int color;

    public LabelEntry(String text, int color) {
        this.text = text;
        this.color = color;
    }
}
