/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting, not served by any registry): CombinedData, the x
 * labels with line, bar and candle data drawn together; its data sets are all of theirs.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class CombinedData extends BarLineScatterCandleBubbleData<DataSet<? extends Entry>> {

    private LineData mLineData;
    private BarData mBarData;
    private CandleData mCandleData;

    public CombinedData(List<String> xVals) {
        super(xVals);
    }

    public void setData(LineData data) {
        mLineData = data;
        rebuild();
    }

    public void setData(BarData data) {
        mBarData = data;
        rebuild();
    }

    public void setData(CandleData data) {
        mCandleData = data;
        rebuild();
    }

    private void rebuild() {
        mDataSets.clear();
        if (mLineData != null) {
            mDataSets.addAll(mLineData.getDataSets());
        }
        if (mBarData != null) {
            mDataSets.addAll(mBarData.getDataSets());
        }
        if (mCandleData != null) {
            mDataSets.addAll(mCandleData.getDataSets());
        }
        calcMinMax();
    }

    public LineData getLineData() {
        return mLineData;
    }

    public BarData getBarData() {
        return mBarData;
    }

    public CandleData getCandleData() {
        return mCandleData;
    }

    /** The entry a highlight points at: in the candle data first, then the bar data, then the line data. */
    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        ChartData<?>[] parts = {mCandleData, mBarData, mLineData};
        for (ChartData<?> part : parts) {
            if (part != null) {
                Entry e = part.getEntryForHighlight(highlight);
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }
}
