/*
 * Line series data: a list of LineEntry points and a line colour that defaults to opaque #336699.
 */
package com.nortevio.chart.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class LineData extends ChartData2 {
    private List<LineEntry> entries;
    private int lineColor = Color.parseColor("#ff336699");

    /**
     * A null list becomes a new empty ArrayList so getEntries never returns null; a non-null list
     * is kept by reference, so later changes to it show here.
     */
    public LineData(List<LineEntry> entries) {
        if (entries == null) {
            this.entries = new ArrayList<>();
        } else {
            this.entries = entries;
        }
    }

    public List<LineEntry> getEntries() {
        return entries;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }
}
