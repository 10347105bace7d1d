package com.nortevio.chart.data;

/**
 * The highlighted point of a self-drawn chart and where the finger is.
 */
public class ChartHighlight {
    private final int xIndex;
    private final int dataSetIndex;
    private float downX;
    private float downY;

    public ChartHighlight(int xIndex, int dataSetIndex) {
        this.xIndex = xIndex;
        this.dataSetIndex = dataSetIndex;
    }

    public int getXIndex() {
        return xIndex;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }

    public float getDownX() {
        return downX;
    }

    public void setDownX(float downX) {
        this.downX = downX;
    }

    public float getDownY() {
        return downY;
    }

    public void setDownY(float downY) {
        this.downY = downY;
    }
}
