/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting, not served by any registry): Highlight, a
 * highlighted x index of one data set, with the touch point that made it.
 */
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final int mXIndex;
    private final int mDataSetIndex;
    private float mDownX;
    private float mDownY;

    public Highlight(int xIndex, int dataSetIndex) {
        this.mXIndex = xIndex;
        this.mDataSetIndex = dataSetIndex;
    }

    public int getXIndex() {
        return mXIndex;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }

    public float getDownX() {
        return mDownX;
    }

    public void setDownX(float downX) {
        mDownX = downX;
    }

    public float getDownY() {
        return mDownY;
    }

    public void setDownY(float downY) {
        mDownY = downY;
    }
}
