/*
 * Holds one commodity's details as strings: its identity, online and offline margin rates, buy and
 * sell fees, delivery minimums, price step, description and market figures. Only commodityId,
 * latestPrice, openInterest and settlePrice have getters.
 */
package com.midalin.core.model.http;

public class CommodityInfo {
    /**
     * CommodityListReply.findItem matches on this value with equals, so it acts as the lookup key;
     * if it is null, the item is never found.
     */
    private String commodityId;
    private String commodityTypeId;
    /**
     * The online and offline margin rates are separate fields; nothing here chooses between them
     * or combines them.
     */
    private String onlineMarginRate;
    private String offlineMarginRate;
    private String minDelivery;
    private String minDeliveryUnit;
    private String minPriceMove;
    private String description;
    /**
     * There are four fees, split by online or offline and by buy or sell. Each is set on its own,
     * and none defaults from another.
     */
    private String onlineSellFee;
    private String onlineBuyFee;
    private String offlineSellFee;
    private String offlineBuyFee;
    /**
     * Kept as text with no parsing, so an empty or non-numeric value is stored as given.
     */
    private String latestPrice;
    private String openInterest;
    private String settlePrice;

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public void setCommodityTypeId(String commodityTypeId) {
        this.commodityTypeId = commodityTypeId;
    }

    public void setOnlineMarginRate(String onlineMarginRate) {
        this.onlineMarginRate = onlineMarginRate;
    }

    public void setOfflineMarginRate(String offlineMarginRate) {
        this.offlineMarginRate = offlineMarginRate;
    }

    public void setMinDelivery(String minDelivery) {
        this.minDelivery = minDelivery;
    }

    public void setMinDeliveryUnit(String minDeliveryUnit) {
        this.minDeliveryUnit = minDeliveryUnit;
    }

    public void setMinPriceMove(String minPriceMove) {
        this.minPriceMove = minPriceMove;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOnlineSellFee(String onlineSellFee) {
        this.onlineSellFee = onlineSellFee;
    }

    public void setOnlineBuyFee(String onlineBuyFee) {
        this.onlineBuyFee = onlineBuyFee;
    }

    public void setOfflineSellFee(String offlineSellFee) {
        this.offlineSellFee = offlineSellFee;
    }

    public void setOfflineBuyFee(String offlineBuyFee) {
        this.offlineBuyFee = offlineBuyFee;
    }

    public String getLatestPrice() {
        return latestPrice;
    }

    public void setLatestPrice(String latestPrice) {
        this.latestPrice = latestPrice;
    }

    public String getOpenInterest() {
        return openInterest;
    }

    public void setOpenInterest(String openInterest) {
        this.openInterest = openInterest;
    }

    public String getSettlePrice() {
        return settlePrice;
    }

    public void setSettlePrice(String settlePrice) {
        this.settlePrice = settlePrice;
    }
}
