package com.midalin.core.model.http;

public class SellOrder {
    private String sellId;
    private String commodityName;
    private String sellPrice;
    private String agio;
    private String sellQuantity;
    private String weight;
    private String unit;
    private String payment;
    private String sellerNo;
    private String sellerName;
    private String dealTime;
    private String flag;
    private String applyTime;

    public String getStatus() {
        return flag;
    }

    public void setSellId(String sellId) {
        this.sellId = sellId;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public void setAgio(String agio) {
        this.agio = agio;
    }

    public void setSellQuantity(String sellQuantity) {
        this.sellQuantity = sellQuantity;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public void setSellerNo(String sellerNo) {
        this.sellerNo = sellerNo;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getSellId() {
        return sellId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public String getAgio() {
        return agio;
    }

    public String getSellQuantity() {
        return sellQuantity;
    }

    public String getWeight() {
        return weight;
    }

    public String getUnit() {
        return unit;
    }

    public String getPayment() {
        return payment;
    }

    public String getSellerNo() {
        return sellerNo;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getDealTime() {
        return dealTime;
    }

    public String getFlag() {
        return flag;
    }

    public String getApplyTime() {
        return applyTime;
    }
}
