package com.midalin.core.model.http;

public class OrderItem {
    private String orderNo;
    private String time;
    private String status;
    private String type;
    private String seFlag;
    private String orderType;
    private String traderId;
    private String firmId;
    private String commodityId;
    private String price;
    private String frozenFee;
    private String frozenMargin;
    private String quantity;
    private String withdrawTime;
    private String stopLoss;
    private String stopProfit;
    private String openCloseFlag;
    private String coId;
    private String holdingNo;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSeFlag(String seFlag) {
        this.seFlag = seFlag;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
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

    public void setFrozenFee(String frozenFee) {
        this.frozenFee = frozenFee;
    }

    public void setFrozenMargin(String frozenMargin) {
        this.frozenMargin = frozenMargin;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setWithdrawTime(String withdrawTime) {
        this.withdrawTime = withdrawTime;
    }

    public void setStopLoss(String stopLoss) {
        this.stopLoss = stopLoss;
    }

    public void setStopProfit(String stopProfit) {
        this.stopProfit = stopProfit;
    }

    public void setOpenCloseFlag(String openCloseFlag) {
        this.openCloseFlag = openCloseFlag;
    }

    public void setCoId(String coId) {
        this.coId = coId;
    }

    public void setHoldingNo(String holdingNo) {
        this.holdingNo = holdingNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getTime() {
        return time;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getSeFlag() {
        return seFlag;
    }

    public String getOrderType() {
        return orderType;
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

    public String getFrozenFee() {
        return frozenFee;
    }

    public String getFrozenMargin() {
        return frozenMargin;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getWithdrawTime() {
        return withdrawTime;
    }

    public String getStopLoss() {
        return stopLoss;
    }

    public String getStopProfit() {
        return stopProfit;
    }

    public String getOpenCloseFlag() {
        return openCloseFlag;
    }

    public String getCoId() {
        return coId;
    }

    public String getHoldingNo() {
        return holdingNo;
    }
}
