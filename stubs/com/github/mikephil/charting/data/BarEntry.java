/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting, not served by any registry): BarEntry, a bar's
 * value (or stacked values) with an optional colour of its own that overrides the data set's.
 */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    private float[] mVals;
    private Integer mColor;

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }

    public BarEntry(float[] vals, int xIndex) {
        super(sum(vals), xIndex);
        this.mVals = vals;
    }

    private static float sum(float[] vals) {
        float sum = 0f;
        for (float v : vals) {
            sum += v;
        }
        return sum;
    }

    /** The stacked values, or null for a single value. */
    public float[] getVals() {
        return mVals;
    }

    public Integer getColor() {
        return mColor;
    }

    public void setColor(Integer color) {
        this.mColor = color;
    }
}
