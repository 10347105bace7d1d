/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting, not served by any registry): BarDataSet, bars with
 * their spacing (percent of the slot), shadow colour, stack size and the colours for values above and at or below
 * zero.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {

    private float mBarSpace = 0.15f;
    private int mStackSize = 1;
    private int mBarShadowColor = Color.rgb(215, 215, 215);
    private int mPositiveColor = Color.RED;
    private int mNegativeColor = Color.GREEN;

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
        for (BarEntry e : getYVals()) {
            if (e.getVals() != null && e.getVals().length > mStackSize) {
                mStackSize = e.getVals().length;
            }
        }
    }

    /** Space between bars, as a fraction of the slot. */
    public float getBarSpace() {
        return mBarSpace;
    }

    /** Space between bars, in percent of the slot. */
    public void setBarSpacePercent(float percent) {
        mBarSpace = percent / 100f;
    }

    public int getStackSize() {
        return mStackSize;
    }

    public boolean isStacked() {
        return mStackSize > 1;
    }

    public int getBarShadowColor() {
        return mBarShadowColor;
    }

    public void setBarShadowColor(int color) {
        mBarShadowColor = color;
    }

    public int getPositiveColor() {
        return mPositiveColor;
    }

    public void setPositiveColor(int color) {
        mPositiveColor = color;
    }

    public int getNegativeColor() {
        return mNegativeColor;
    }

    public void setNegativeColor(int color) {
        mNegativeColor = color;
    }
}
