/*
 * Holds eleven order fields as strings. Each has a setter and a getter that store and return it
 * unchanged, and OrderItem extends these fields with the order's state.
 */
package com.midalin.core.model.http;

/**
 * What an order (OrderItem) and a trade made from it (TradeRecord) both carry.
 */
public class OrderRecord {
    private String orderNo;
    private String time;
    private String type;
    /**
     * seFlag and type are kept exactly as they arrive; no values of them are interpreted in this
     * class.
     */
    private String seFlag;
    private String orderType;
    private String traderId;
    private String firmId;
    private String commodityId;
    /**
     * price and quantity stay as text, so any sum or comparison needs a parse by the caller. A
     * null means the value was never set.
     */
    private String price;
    private String quantity;
    private String holdingNo;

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

    public void setQuantity(String quantity) {
        this.quantity = quantity;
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

    public String getQuantity() {
        return quantity;
    }

    public String getHoldingNo() {
        return holdingNo;
    }
}
