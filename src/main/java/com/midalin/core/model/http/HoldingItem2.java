/*
 * Holds one open holding as strings and exposes it through aliases: getCode returns listingId,
 * getHoldNo and getHoldId both return holdId, getQuantity and getQty both return openQuantity,
 * getOpenPrice returns price, getDirection returns type, getGoodsId returns commodityId,
 * getListingParty returns otherId and getTime returns latestApplyTime. holdPrice is a field of its
 * own, separate from price, and values are neither parsed nor checked.
 */
package com.midalin.core.model.http;

public class HoldingItem2 {
    /**
     * holdPrice and price are independent: setHoldPrice("12.5") changes getHoldPrice, but
     * getOpenPrice keeps returning the value from setPrice.
     */
    private String holdPrice;
    private String holdId;
    private String tradeNo;
    private String listingId;
    private String commodityId;
    private String type;
    /**
     * closeQuantity is stored apart from openQuantity and is not subtracted by getQuantity or
     * getQty; with openQuantity "5" and closeQuantity "2" both still return "5".
     */
    private String openQuantity;
    private String closeQuantity;
    private String price;
    private String orderType;
    private String floatingProfit;
    private String margin;
    private String commission;
    /**
     * stopLoss, stopProfit, floatingProfit, margin, marginRate, commission, agio, coId, orderType
     * and tradeNo are stored as given; none of them affects what the getters above return.
     */
    private String stopLoss;
    private String stopProfit;
    private String otherId;
    private String coId;
    private String marginRate;
    private String latestApplyTime;
    private String agio;

    /** The listing's id: the key of its quote (QuoteBatch, QuoteCache) and of its profit (ProfitCalculator). */
    public String getCode() {
        return listingId;
    }

    public String getDirection() {
        return type;
    }

    public String getOpenPrice() {
        return price;
    }

    public String getQuantity() {
        return openQuantity;
    }

    public String getHoldNo() {
        return holdId;
    }

    public String getGoodsId() {
        return commodityId;
    }

    public String getListingParty() {
        return otherId;
    }

    public String getQty() {
        return openQuantity;
    }

    public String getHoldPrice() {
        return holdPrice;
    }

    public void setHoldPrice(String holdPrice) {
        this.holdPrice = holdPrice;
    }

    /**
     * Returns whatever string was last passed to setLatestApplyTime, or null if none was.
     */
    public String getTime() {
        return latestApplyTime;
    }

    public String getHoldId() {
        return holdId;
    }

    public void setHoldId(String holdId) {
        this.holdId = holdId;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setListingId(String listingId) {
        this.listingId = listingId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOpenQuantity(String openQuantity) {
        this.openQuantity = openQuantity;
    }

    public void setCloseQuantity(String closeQuantity) {
        this.closeQuantity = closeQuantity;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setFloatingProfit(String floatingProfit) {
        this.floatingProfit = floatingProfit;
    }

    public void setMargin(String margin) {
        this.margin = margin;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setStopLoss(String stopLoss) {
        this.stopLoss = stopLoss;
    }

    public void setStopProfit(String stopProfit) {
        this.stopProfit = stopProfit;
    }

    public void setOtherId(String otherId) {
        this.otherId = otherId;
    }

    public void setCoId(String coId) {
        this.coId = coId;
    }

    public void setMarginRate(String marginRate) {
        this.marginRate = marginRate;
    }

    public void setLatestApplyTime(String latestApplyTime) {
        this.latestApplyTime = latestApplyTime;
    }

    public void setAgio(String agio) {
        this.agio = agio;
    }
}
