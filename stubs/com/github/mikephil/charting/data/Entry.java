/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting, not served by any registry): Entry, one value at an
 * x index, with an optional attached object.
 */
package com.github.mikephil.charting.data;

public class Entry {

    private float mVal;
    private int xIndex;
    private Object mData;

    public Entry(float val, int xIndex) {
        this.mVal = val;
        this.xIndex = xIndex;
    }

    public Entry(float val, int xIndex, Object data) {
        this(val, xIndex);
        this.mData = data;
    }

    public float getVal() {
        return mVal;
    }

    public void setVal(float val) {
        this.mVal = val;
    }

    public int getXIndex() {
        return xIndex;
    }

    public void setXIndex(int x) {
        this.xIndex = x;
    }

    public Object getData() {
        return mData;
    }

    public void setData(Object data) {
        this.mData = data;
    }

    @Override
    public String toString() {
        return "Entry, xIndex: " + xIndex + " val: " + mVal;
    }
}
