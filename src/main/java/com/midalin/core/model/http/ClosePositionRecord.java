/*
 * Holds one closed-position entry as strings, with one setter per field. The getters expose a
 * subset of the fields; several are renamed and two read the same field. Nothing is parsed or
 * computed, so amounts and prices come back exactly as they were set.
 */
package com.midalin.core.model.http;

public class ClosePositionRecord {
    private String margin;
    private String tradeType;
    private String contractCode;
    private String clearDate;
    private String memberNo;
    private String firmTypeHang;
    private String memberName;
    private String bsFlag;
    private String ocFlag;
    private String tradeNo;
    private String deliveryNo;
    private String orderNo;
    private String holdNo;
    private String holdTime;
    private String commodityName;
    private String quantity;
    private String tradeFunds;
    private String marginLevel;
    private String openPrice;
    private String holdPrice;
    private String price;
    private String closePl;
    private String realPl;
    private String tradeFee;
    private String operateType;
    private String operator;

    /**
     * Besides contractCode, margin and tradeType are the only fields read back under their own
     * names.
     */
    public String getMargin() {
        return margin;
    }

    public void setMargin(String margin) {
        this.margin = margin;
    }

    /**
     * Returns holdTime, so setHoldTime sets the value reported as the close time.
     */
    public String getCloseTime() {
        return holdTime;
    }

    /**
     * Returns tradeNo. orderNo and holdNo are separate fields, so setOrderNo does not change what
     * this returns.
     */
    public String getCloseNo() {
        return tradeNo;
    }

    /**
     * Returns ocFlag, so setOcFlag sets the value reported as the close type.
     */
    public String getCloseType() {
        return ocFlag;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    /**
     * Returns commodityName. There is no separate code field, so setCommodityName is what changes
     * this value.
     */
    public String getCommodityCode() {
        return commodityName;
    }

    public String getContractCode() {
        return contractCode;
    }

    /**
     * Returns price. openPrice and holdPrice are separate fields and do not affect this value.
     */
    public String getOrderPrice() {
        return price;
    }

    /**
     * Returns quantity, the same field getDealQuantity() reads. After setQuantity("5") both return
     * "5", so the order and deal quantities cannot differ here.
     */
    public String getOrderQuantity() {
        return quantity;
    }

    /**
     * Returns tradeFunds, so setTradeFunds sets the value reported as the total amount.
     */
    public String getTotalAmount() {
        return tradeFunds;
    }

    /**
     * Reads the same quantity field as getOrderQuantity().
     */
    public String getDealQuantity() {
        return quantity;
    }

    public void setClearDate(String clearDate) {
        this.clearDate = clearDate;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    public void setFirmTypeHang(String firmTypeHang) {
        this.firmTypeHang = firmTypeHang;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setBsFlag(String bsFlag) {
        this.bsFlag = bsFlag;
    }

    public void setOcFlag(String ocFlag) {
        this.ocFlag = ocFlag;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setDeliveryNo(String deliveryNo) {
        this.deliveryNo = deliveryNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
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

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setTradeFunds(String tradeFunds) {
        this.tradeFunds = tradeFunds;
    }

    public void setMarginLevel(String marginLevel) {
        this.marginLevel = marginLevel;
    }

    public void setOpenPrice(String openPrice) {
        this.openPrice = openPrice;
    }

    public void setHoldPrice(String holdPrice) {
        this.holdPrice = holdPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setClosePl(String closePl) {
        this.closePl = closePl;
    }

    public void setRealPl(String realPl) {
        this.realPl = realPl;
    }

    public void setTradeFee(String tradeFee) {
        this.tradeFee = tradeFee;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }
}
