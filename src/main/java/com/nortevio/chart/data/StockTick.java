/*
 * One price point read by Gson: open, high, low and close prices, volumes, an average, and update
 * and trade times mapped from "updatetime" and "tradedate"; status starts true.
 */
package com.nortevio.chart.data;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class StockTick {
    public float close;
    public float high;
    public float low;
    public float open;
    @SerializedName("updatetime")
    public DateTime updateTime;
    @SerializedName("tradedate")
    public DateTime tradeDate;
    public String sid;
    public float updrop;
    public String percent;
    public float avg;
    public float volume;
    public float totalVolume;
    public int index;

    public boolean status = true;
    //是否跨了交易日期
    public boolean crossTradeDate;
    private boolean quotePrice;

    /**
     * Makes both dates equal: tradeDate wins when present, otherwise updateTime is copied into it;
     * when both are null both stay null.
     */
    public void fixDate() {
        if (tradeDate != null) {
            updateTime = tradeDate;
        } else {
            tradeDate = updateTime;
        }
    }

    public boolean isQuotePrice() {
        return quotePrice;
    }

    public void setQuotePrice(boolean quotePrice) {
        this.quotePrice = quotePrice;
    }
}
