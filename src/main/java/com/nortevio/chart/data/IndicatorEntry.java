package com.nortevio.chart.data;

import com.nortevio.chart.dataprovider.ChartDataHolder;

/**
 * A QK/BY segment over the candles startIndex..endIndex: its direction, the price it is drawn at
 * and its fill colour.
 */
public class IndicatorEntry {
    private final int startIndex;
    private final int endIndex;
    private final IndicatorDirection direction;
    private final float indicatorValue;
    private final int color;

    public IndicatorEntry(int startIndex, int endIndex, IndicatorDirection direction, float indicatorValue, int color) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.direction = direction;
        this.indicatorValue = indicatorValue;
        this.color = color;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public IndicatorDirection getDirection() {
        return direction;
    }

    public float getIndicatorValue() {
        return indicatorValue;
    }

    public int getColor() {
        return color;
    }

    /**
     * Colour of the line that marks where the segment starts.
     */
    public int getBgLineColor() {
        return ChartDataHolder.COLOR_OF_BG_LINE.get(direction);
    }
}
