/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting, not served by any registry): LineData, the line data
 * sets of a chart (with or without x labels of their own).
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineData extends BarLineScatterCandleBubbleData<LineDataSet> {

    public LineData(List<LineDataSet> dataSets) {
        super(new ArrayList<String>(), dataSets);
    }

    public LineData(List<String> xVals, List<LineDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
