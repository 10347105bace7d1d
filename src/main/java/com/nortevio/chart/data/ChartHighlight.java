package com.nortevio.chart.data;

import com.github.mikephil.charting.highlight.Highlight;

/**
 * The highlighted point of a self-drawn chart and where the finger is; a chart library
 * highlight, so the info markers take it as one.
 */
public class ChartHighlight extends Highlight {

    public ChartHighlight(int xIndex, int dataSetIndex) {
        super(xIndex, dataSetIndex);
    }
}
