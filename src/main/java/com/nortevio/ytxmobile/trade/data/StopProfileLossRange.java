/*
 * Bounds for a stop-profit or stop-loss input. min and max come from the constructor, while scale,
 * hint and isLimitMaxValue stay 0, null and false until their setters run.
 */
package com.nortevio.ytxmobile.trade.data;

public class StopProfileLossRange {
    public double min;
    public double max;
    public int  scale;
    public String  hint;
    public boolean isLimitMaxValue;
    public StopProfileLossRange(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setLimitMaxValue(boolean limitMaxValue) {
        isLimitMaxValue = limitMaxValue;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }
}
