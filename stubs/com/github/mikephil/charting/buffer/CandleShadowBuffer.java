/*
 * Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting, not served by any registry): CandleShadowBuffer, each
 * candle's shadow as x, high, x, low in values, from/to the limited entry positions.
 */
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.CandleEntry;

import java.util.List;

public class CandleShadowBuffer extends AbstractBuffer<CandleEntry> {

    public CandleShadowBuffer(int size) {
        super(size);
    }

    @Override
    public void feed(List<CandleEntry> entries) {
        reset();
        int to = Math.min(mTo, entries.size());
        for (int i = mFrom; i < to && index + 4 <= buffer.length; i++) {
            CandleEntry e = entries.get(i);
            buffer[index++] = e.getXIndex();
            buffer[index++] = e.getHigh() * phaseY;
            buffer[index++] = e.getXIndex();
            buffer[index++] = e.getLow() * phaseY;
        }
    }
}
