/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting, not served by any registry): BarBuffer, each bar (or
 * stacked segment) as left, top, right, bottom in values; a data set's bars sit side by side with the other data
 * sets' bars in the slot of their x index.
 */
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class BarBuffer extends AbstractBuffer<BarEntry> {

    protected float mBarSpace;
    protected float mGroupSpace;
    protected int mDataSetIndex;
    protected int mDataSetCount;
    protected boolean mContainsStacks;
    protected boolean mInverted;

    public BarBuffer(int size, float groupspace, int dataSetCount, boolean containsStacks) {
        super(size);
        this.mGroupSpace = groupspace;
        this.mDataSetCount = Math.max(1, dataSetCount);
        this.mContainsStacks = containsStacks;
    }

    public void setBarSpace(float barspace) {
        this.mBarSpace = barspace;
    }

    public void setDataSet(int index) {
        this.mDataSetIndex = index;
    }

    public void setInverted(boolean inverted) {
        this.mInverted = inverted;
    }

    private void addBar(float left, float top, float right, float bottom) {
        // A bar that would overrun the array is silently dropped here, while MPAndroidChart's
        // BarBuffer writes with no such check, so an undersized buffer throws there.
        if (index + 4 > buffer.length) {
            return;
        }
        buffer[index++] = left;
        buffer[index++] = mInverted ? bottom : top;
        buffer[index++] = right;
        buffer[index++] = mInverted ? top : bottom;
    }

    @Override
    public void feed(List<BarEntry> entries) {
        reset();
        float slot = (1f - mGroupSpace) / mDataSetCount;
        float halfWidth = slot * (1f - mBarSpace) / 2f;
        int count = (int) Math.ceil(entries.size() * phaseX);
        for (int i = 0; i < count; i++) {
            BarEntry e = entries.get(i);
            // Here every x index gets a group one unit wide. With groupSpace 0.2, two data sets
            // and barSpace 0.1, set 1's bar at index 3 spans 3.02 to 3.38. MPAndroidChart instead
            // centres it at xIndex × (dataSetCount + groupSpace) + dataSetIndex + groupSpace / 2.
            float x = e.getXIndex() - 0.5f + mGroupSpace / 2f + slot * (mDataSetIndex + 0.5f);
            float left = x - halfWidth;
            float right = x + halfWidth;
            float[] vals = e.getVals();
            if (!mContainsStacks || vals == null) {
                float y = e.getVal() * phaseY;
                addBar(left, Math.max(y, 0f), right, Math.min(y, 0f));
            } else {
                float posY = 0f;
                float negY = 0f;
                for (float value : vals) {
                    float v = value * phaseY;
                    if (v >= 0) {
                        addBar(left, posY + v, right, posY);
                        posY += v;
                    } else {
                        addBar(left, negY, right, negY + v);
                        negY += v;
                    }
                }
            }
        }
    }
}
