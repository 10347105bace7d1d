package com.midalin.core.model.http;

public class TradeRecord {
    private String tradeNo;
    private String orderNo;
    private String time;
    private String type;
    private String seFlag;
    private String traderId;
    private String firmId;
    private String commodityId;
    private String price;
    private String openPrice;
    private String quantity;
    private String closeProfitLoss;
    private String commission;
    private String holdPrice;
    private String orderType;
    private String holdingNo;
    private String tradeType;
    private String otherId;

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSeFlag(String seFlag) {
        this.seFlag = seFlag;
    }

    public void setTraderId(String traderId) {
        this.traderId = traderId;
    }

    public void setFirmId(String firmId) {
        this.firmId = firmId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setOpenPrice(String openPrice) {
        this.openPrice = openPrice;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setCloseProfitLoss(String closeProfitLoss) {
        this.closeProfitLoss = closeProfitLoss;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setHoldPrice(String holdPrice) {
        this.holdPrice = holdPrice;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setHoldingNo(String holdingNo) {
        this.holdingNo = holdingNo;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public void setOtherId(String otherId) {
        this.otherId = otherId;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getSeFlag() {
        return seFlag;
    }

    public String getTraderId() {
        return traderId;
    }

    public String getFirmId() {
        return firmId;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public String getPrice() {
        return price;
    }

    public String getOpenPrice() {
        return openPrice;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getCloseProfitLoss() {
        return closeProfitLoss;
    }

    public String getCommission() {
        return commission;
    }

    public String getHoldPrice() {
        return holdPrice;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getHoldingNo() {
        return holdingNo;
    }

    public String getTradeType() {
        return tradeType;
    }

    public String getOtherId() {
        return otherId;
    }
}
