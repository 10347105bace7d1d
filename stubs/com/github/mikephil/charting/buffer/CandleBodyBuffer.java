/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting, not served by any registry): CandleBodyBuffer, each
 * candle's body as left, open, right, close in values, from/to the limited entry positions.
 */
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.CandleEntry;

import java.util.List;

public class CandleBodyBuffer extends AbstractBuffer<CandleEntry> {

    private float mBodySpace;

    public CandleBodyBuffer(int size) {
        super(size);
    }

    public void setBodySpace(float bodySpace) {
        this.mBodySpace = bodySpace;
    }

    @Override
    public void feed(List<CandleEntry> entries) {
        reset();
        int to = Math.min(mTo, entries.size());
        for (int i = mFrom; i < to && index + 4 <= buffer.length; i++) {
            CandleEntry e = entries.get(i);
            buffer[index++] = e.getXIndex() - 0.5f + mBodySpace;
            buffer[index++] = e.getOpen() * phaseY;
            buffer[index++] = e.getXIndex() + 0.5f - mBodySpace;
            buffer[index++] = e.getClose() * phaseY;
        }
    }
}
