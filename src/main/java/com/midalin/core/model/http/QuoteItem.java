/*
 * One quote: contract id, code, prices, amount, trend and flags. It has two keys, getItemKey
 * reading contractId and getKey reading code, and QuoteBatch uses them to index its maps.
 */
package com.midalin.core.model.http;

public class QuoteItem {
    private String platformCode;
    private boolean updated;
    private String contractId;
    private boolean marked;
    private String amount;
    private int trend;
    private String highPrice;
    private String lowPrice;
    private boolean realTime;
    private String code;
    private String quantity;
    private String price;
    private String time;
    private String change;
    private String changePercent;
    private String marketId;
    private String buyPrice;
    private String sellPrice;

    public void setPlatformCode(String platformCode) {
        this.platformCode = platformCode;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public boolean isMarked() {
        return marked;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setTrend(int trend) {
        this.trend = trend;
    }

    /**
     * QuoteBatch keys items, markedItems and, through addItem, quotes by this value. A later item
     * with the same contractId replaces the earlier one.
     */
    public String getItemKey() {
        return contractId;
    }

    public String getHighPrice() {
        return highPrice;
    }

    public void setHighPrice(String highPrice) {
        this.highPrice = highPrice;
    }

    public String getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(String lowPrice) {
        this.lowPrice = lowPrice;
    }

    public void setRealTime(boolean realTime) {
        this.realTime = realTime;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    /**
     * The key used by QuoteBatch.addQuote. It reads code, not contractId, so one item added
     * through both addItem and addQuote sits under two different keys in quotes.
     */
    public String getKey() {
        return code;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setChange(String change) {
        this.change = change;
    }

    public void setChangePercent(String changePercent) {
        this.changePercent = changePercent;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public String getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    /** A listing's latest price (packet 16), else the realtime quote's buy price. */
    public String getLastPrice() {
        // Falls back only on null. With price "12.5" and buyPrice "12.4" it returns "12.5"; with
        // price null it returns "12.4". An empty price string is still returned, and if both are
        // null the result is null.
        return price != null ? price : buyPrice;
    }
}
