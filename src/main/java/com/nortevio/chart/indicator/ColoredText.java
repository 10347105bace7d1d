/*
 * Pairs a piece of text with an integer color; both fields are public and mutable.
 */
package com.nortevio.chart.indicator;

public class ColoredText {
    public String text;
    public int color;

    public ColoredText(String text, int color) {
        this.text = text;
        this.color = color;
    }
}
