/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting, not served by any registry): BarData, the bar data
 * sets of a chart and the space between bar groups.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData extends BarLineScatterCandleBubbleData<BarDataSet> {

    private float mGroupSpace = 0.8f;

    public BarData() {
        super();
    }

    public BarData(List<String> xVals, List<BarDataSet> dataSets) {
        super(xVals, dataSets);
    }

    public float getGroupSpace() {
        return mDataSets.size() <= 1 ? 0f : mGroupSpace;
    }

    public void setGroupSpace(float percent) {
        mGroupSpace = percent / 100f;
    }
}
