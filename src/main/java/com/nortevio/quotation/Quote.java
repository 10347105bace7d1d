package com.nortevio.quotation;

/**
 * The latest quote of one category (its snapshot). id is the product code, market its market; getSid() gives the
 * category id.
 */
public class Quote {

    public String id;
    public String market;
    public String quoteName;
    public Category category;
    public int decimalDigits;
    public double now;
    public double preClose;
    public double open;
    public double high;
    public double low;
    public double average;
    public double buy;
    public double sell;
    public double tradeVolume;
    public double totalTradeVolume;
    public double committeeDiffer;
    public String committeeRatio;
    public double preOpenPosition;
    /**
     * Time of the quote, in milliseconds.
     */
    public long dateTime;

    public String getSid() {
        return market + "." + id;
    }

    /**
     * Takes the prices of a pushed quote; the category stays.
     */
    void update(Quote pushed) {
        id = pushed.id;
        market = pushed.market;
        if (pushed.quoteName != null) {
            quoteName = pushed.quoteName;
        }
        now = pushed.now;
        preClose = pushed.preClose;
        open = pushed.open;
        high = pushed.high;
        low = pushed.low;
        average = pushed.average;
        buy = pushed.buy;
        sell = pushed.sell;
        tradeVolume = pushed.tradeVolume;
        totalTradeVolume = pushed.totalTradeVolume;
        committeeDiffer = pushed.committeeDiffer;
        committeeRatio = pushed.committeeRatio;
        preOpenPosition = pushed.preOpenPosition;
        dateTime = pushed.dateTime;
    }
}
