/*
 * Holds one row of a holding-position report as strings and presents it under trade-style getter
 * names: getTradeNo returns holdNo, getTradeType returns bsFlag, getCommodityCode returns
 * commodityName, getTradePrice returns holdPrice, getTradeQuantity returns holdQty, getTradeDate
 * returns holdTime, getOrderAmount returns holdMargin and getProfit returns holdPl. Nothing is
 * parsed or computed, so each getter hands back exactly the text its setter received.
 */
package com.midalin.core.model.http;

public class HoldingPositionRecord {
    /**
     * holdingType has a getter but no setter here, so it reads null on an instance filled only
     * through these setters.
     */
    private String holdingType;
    private String clearDate;
    private String firmTypeHang;
    private String memberNo;
    private String memberName;
    private String holdNo;
    private String holdTime;
    private String commodityName;
    private String bsFlag;
    private String holdQty;
    private String openPrice;
    private String holdPrice;
    private String clearPrice;
    private String holdPl;
    private String holdMargin;
    private String holdMarginRate;
    private String delayFee;
    private String lastDeliveryDate;

    public String getTradeNo() {
        return holdNo;
    }

    public String getHoldingType() {
        return holdingType;
    }

    public String getTradeType() {
        return bsFlag;
    }

    /**
     * Returns commodityName; the class holds no separate code field.
     */
    public String getCommodityCode() {
        return commodityName;
    }

    /**
     * Returns holdPrice, not openPrice; after setOpenPrice("100") and setHoldPrice("98") this
     * yields "98".
     */
    public String getTradePrice() {
        return holdPrice;
    }

    public String getTradeQuantity() {
        return holdQty;
    }

    /**
     * Returns holdTime; clearDate and lastDeliveryDate are separate fields and are never returned
     * in its place.
     */
    public String getTradeDate() {
        return holdTime;
    }

    /**
     * Returns holdMargin as stored; nothing here multiplies holdPrice by holdQty to form an
     * amount.
     */
    public String getOrderAmount() {
        return holdMargin;
    }

    public String getProfit() {
        return holdPl;
    }

    public void setClearDate(String clearDate) {
        this.clearDate = clearDate;
    }

    public void setFirmTypeHang(String firmTypeHang) {
        this.firmTypeHang = firmTypeHang;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setHoldNo(String holdNo) {
        this.holdNo = holdNo;
    }

    public void setHoldTime(String holdTime) {
        this.holdTime = holdTime;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public void setBsFlag(String bsFlag) {
        this.bsFlag = bsFlag;
    }

    public void setHoldQty(String holdQty) {
        this.holdQty = holdQty;
    }

    public void setOpenPrice(String openPrice) {
        this.openPrice = openPrice;
    }

    public void setHoldPrice(String holdPrice) {
        this.holdPrice = holdPrice;
    }

    public void setClearPrice(String clearPrice) {
        this.clearPrice = clearPrice;
    }

    public void setHoldPl(String holdPl) {
        this.holdPl = holdPl;
    }

    public void setHoldMargin(String holdMargin) {
        this.holdMargin = holdMargin;
    }

    public void setHoldMarginRate(String holdMarginRate) {
        this.holdMarginRate = holdMarginRate;
    }

    public void setDelayFee(String delayFee) {
        this.delayFee = delayFee;
    }

    public void setLastDeliveryDate(String lastDeliveryDate) {
        this.lastDeliveryDate = lastDeliveryDate;
    }
}
