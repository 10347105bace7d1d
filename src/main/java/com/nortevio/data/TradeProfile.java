/*
 * Read-only holder of a date and a position's rate of return; nothing shown sets the private
 * fields.
 */
package com.nortevio.data;

public class TradeProfile {
    private long date;

    private float positionRateOfReturn;

    public long getDate() {
        return date;
    }

    public float getPositionRateOfReturn() {
        return positionRateOfReturn;
    }
}
