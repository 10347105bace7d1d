/*
 * A base entry with a long x and a float value plus a flag for crossing a trade date, which starts
 * false.
 */
package com.nortevio.chart.data;

public class CrossTradeDateEntry extends BaseEntry {

    private boolean crossTradeDate;

    public CrossTradeDateEntry(long x, float value) {
        super(x, value);
    }

    public boolean isCrossTradeDate() {
        return crossTradeDate;
    }

    public void setCrossTradeDate(boolean crossTradeDate) {
        this.crossTradeDate = crossTradeDate;
    }
}
