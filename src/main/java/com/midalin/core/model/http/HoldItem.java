/*
 * Holds one position row as strings and presents it under several getter names: getCode,
 * getContractId and getListingId all return listingId, getGoodsId and getProductId return
 * commodityId, getMemberId returns otherId, getQty returns quantity and getDirection returns type.
 * No field is parsed, so null or non-numeric text passes through to callers.
 */
package com.midalin.core.model.http;

public class HoldItem {
    /**
     * zhaiPrice and buybackPrice are read by getters, but no method here assigns them, so on an
     * instance filled only through these setters both return null.
     */
    private String zhaiPrice;
    private String buybackPrice;
    private String listingId;
    private String otherId;
    private String commodityId;
    private String floatingProfit;
    private String margin;
    private String type;
    private String quantity;
    private String openAmount;
    private String avgHoldPrice;
    private String frozenQuantity;
    private String commission;

    public String getMemberId() {
        return otherId;
    }

    public String getGoodsId() {
        return commodityId;
    }

    /**
     * Returns quantity as set, without subtracting frozenQuantity; for example quantity "10" and
     * frozenQuantity "3" still give "10".
     */
    public String getQty() {
        return quantity;
    }

    public String getDirection() {
        return type;
    }

    public String getZhaiPrice() {
        return zhaiPrice;
    }

    public String getBuybackPrice() {
        return buybackPrice;
    }

    /** The listing's id: the key of its quote (QuoteBatch, QuoteCache) and of its profit (ProfitCalculator). */
    public String getCode() {
        return listingId;
    }

    public String getProductId() {
        return commodityId;
    }

    public String getContractId() {
        return listingId;
    }

    public String getListingId() {
        return listingId;
    }

    public void setListingId(String listingId) {
        this.listingId = listingId;
    }

    public void setOtherId(String otherId) {
        this.otherId = otherId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public void setFloatingProfit(String floatingProfit) {
        this.floatingProfit = floatingProfit;
    }

    public void setMargin(String margin) {
        this.margin = margin;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setOpenAmount(String openAmount) {
        this.openAmount = openAmount;
    }

    public void setAvgHoldPrice(String avgHoldPrice) {
        this.avgHoldPrice = avgHoldPrice;
    }

    public void setFrozenQuantity(String frozenQuantity) {
        this.frozenQuantity = frozenQuantity;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }
}
