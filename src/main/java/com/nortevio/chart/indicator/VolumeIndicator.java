/*
 * Shows trading volume as one line read directly from each tick's volume field through the base
 * pickAttribute helper, with no config. computeIndexData builds the full VOL series,
 * appendIndexData adds the volumes of a tick range to it, and computeIndexDataOfQuotePrice stores
 * the volume at start.
 */
package com.nortevio.chart.indicator;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import com.nortevio.chart.data.LineType2;
import com.nortevio.chart.data.StockTick;

/**
 * @desc: 成交量指标实现
 */
public class VolumeIndicator extends BaseLineIndicator {
    private final static int volumeColor = Color.parseColor("#ff18cdf7");

    public VolumeIndicator() {
        super(null);
    }

    /**
     * subList(start, end) limits the read to the requested ticks, so the result has end - start
     * entries.
     */
    private float[] computeVolumeRange(List<StockTick> data, int start, int end) {
        return pickAttribute(data.subList(start, end), VolumeIndicator::getVolume);
    }

    static Float getVolumeValue(StockTick tick) {
        return tick.volume;
    }

    static Float getVolume(StockTick item) {
        return item.volume;
    }

    @Override
    protected void appendIndexData(List<StockTick> data, int start, int end) {
        float[] volumes = computeVolumeRange(data, start, end);
        lines.get(0).addLatest(volumes);
    }

    @Override
    public void computeIndexData(List<StockTick> dailyData, String computedName, LineType2 period) {
        // An empty or null list returns early and leaves the previous VOL line in place.
        if (dailyData == null || dailyData.isEmpty()) return;
        float[] volumes = pickAttribute(dailyData, VolumeIndicator::getVolumeValue);

        List<LineSeries> lines = new ArrayList<>(1);
        lines.add(new LineSeries("VOL", volumes, volumeColor, true));
        this.computedName = computedName;
        this.period = period;
        this.lines = lines;
    }

    @Override
    public void computeIndexDataOfQuotePrice(List<StockTick> data, int start, int end) {
        float[] volumes = computeVolumeRange(data, start, end);
        // start must be less than end, because the first element of the range is read.
        quotePriceValues = new float[1];
        quotePriceValues[0] = volumes[0];
    }
}
