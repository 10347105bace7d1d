/*
 * A base entry with a long x and a float value, adding nothing of its own.
 */
package com.nortevio.chart.data;

public class LineEntry extends BaseEntry {
    public LineEntry(long x, float value) {
        super(x, value);
    }
}
