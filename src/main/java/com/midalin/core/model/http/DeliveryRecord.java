/*
 * Holds one delivery entry as strings. Besides plain getters for the delivery quantity, price and
 * profit or loss, it offers holding and settlement getters that read other fields, and two of
 * those read the same fields as the plain getters.
 */
package com.midalin.core.model.http;

public class DeliveryRecord {
    /**
     * deliveryQuantity and quantity are distinct fields: the first backs getDeliveryQuantity(),
     * the second getHoldingQuantity().
     */
    private String deliveryQuantity;
    private String deliveryPrice;
    private String deliveryPl;
    private String contractCode;
    private String delayLevel;
    private String delayFee;
    private String pointProfitAmount;
    private String clearDate;
    private String firmTypeHang;
    private String memberNo;
    private String memberName;
    private String bsFlag;
    private String tradeNo;
    private String deliveryNo;
    private String realDeliveryDate;
    private String commodityName;
    private String quantity;
    private String deliveryFunds;
    private String deliveryMargin;
    private String deliveryMarginLevel;
    /**
     * The settlement price comes from deliveryPrice; openPrice and holdPrice do not feed into it.
     */
    private String openPrice;
    private String holdPrice;
    private String realPl;

    public String getDeliveryQuantity() {
        return deliveryQuantity;
    }

    public void setDeliveryQuantity(String deliveryQuantity) {
        this.deliveryQuantity = deliveryQuantity;
    }

    public String getDeliveryPrice() {
        return deliveryPrice;
    }

    public void setDeliveryPrice(String deliveryPrice) {
        this.deliveryPrice = deliveryPrice;
    }

    public String getDeliveryPl() {
        return deliveryPl;
    }

    public void setDeliveryPl(String deliveryPl) {
        this.deliveryPl = deliveryPl;
    }

    /**
     * Returns tradeNo. deliveryNo is a separate field that this getter does not read.
     */
    public String getHoldingNo() {
        return tradeNo;
    }

    public String getContractCode() {
        return contractCode;
    }

    /**
     * Returns commodityName, which is set through setCommodityName.
     */
    public String getCommodityCode() {
        return commodityName;
    }

    /**
     * Returns bsFlag, so setBsFlag sets the value reported as the holding type.
     */
    public String getHoldingType() {
        return bsFlag;
    }

    public String getDelayLevel() {
        return delayLevel;
    }

    /**
     * Returns quantity, not deliveryQuantity; the two are set separately and can differ.
     */
    public String getHoldingQuantity() {
        return quantity;
    }

    /**
     * Returns deliveryMargin, not deliveryMarginLevel.
     */
    public String getLockedMargin() {
        return deliveryMargin;
    }

    /**
     * Returns deliveryFunds, so setDeliveryFunds sets the value reported as the settlement fee.
     */
    public String getSettlementFee() {
        return deliveryFunds;
    }

    /**
     * Reads deliveryPrice, the same field as getDeliveryPrice(). After setDeliveryPrice("3.5")
     * both return "3.5".
     */
    public String getSettlementPrice() {
        return deliveryPrice;
    }

    /**
     * Reads deliveryPl, the same field as getDeliveryPl(), so the two never differ.
     */
    public String getSettlementProfitLoss() {
        return deliveryPl;
    }

    public String getDelayFee() {
        return delayFee;
    }

    public String getPointProfitAmount() {
        return pointProfitAmount;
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

    public void setBsFlag(String bsFlag) {
        this.bsFlag = bsFlag;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setDeliveryNo(String deliveryNo) {
        this.deliveryNo = deliveryNo;
    }

    public void setRealDeliveryDate(String realDeliveryDate) {
        this.realDeliveryDate = realDeliveryDate;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setDeliveryFunds(String deliveryFunds) {
        this.deliveryFunds = deliveryFunds;
    }

    public void setDeliveryMargin(String deliveryMargin) {
        this.deliveryMargin = deliveryMargin;
    }

    public void setDeliveryMarginLevel(String deliveryMarginLevel) {
        this.deliveryMarginLevel = deliveryMarginLevel;
    }

    public void setOpenPrice(String openPrice) {
        this.openPrice = openPrice;
    }

    public void setHoldPrice(String holdPrice) {
        this.holdPrice = holdPrice;
    }

    public void setRealPl(String realPl) {
        this.realPl = realPl;
    }
}
