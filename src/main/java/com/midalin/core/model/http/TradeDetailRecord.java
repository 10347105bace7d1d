/*
 * Holds one trade detail row as strings: an id, the order type and code, a settle status, a
 * product name and four short-named values. Every field has a matching getter and setter.
 */
package com.midalin.core.model.http;

public class TradeDetailRecord {
    /**
     * Accessor names keep the field's capital letters: sId goes through setSId and getSId, and
     * aDt, lNo and lNa through getADt, getLNo and getLNa.
     */
    private String sId;
    private String orderType;
    private String orderCode;
    private String settleStatus;
    private String productName;
    /**
     * rw and rm are stored as given; no arithmetic on them happens in this class.
     */
    private String rw;
    private String rm;
    private String aDt;
    private String lNo;
    private String lNa;

    public void setSId(String sId) {
        this.sId = sId;
    }

    public String getSId() {
        return sId;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setSettleStatus(String settleStatus) {
        this.settleStatus = settleStatus;
    }

    public String getSettleStatus() {
        return settleStatus;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductName() {
        return productName;
    }

    public void setRw(String rw) {
        this.rw = rw;
    }

    public String getRw() {
        return rw;
    }

    public String getRm() {
        return rm;
    }

    public void setRm(String rm) {
        this.rm = rm;
    }

    public void setADt(String aDt) {
        this.aDt = aDt;
    }

    public String getADt() {
        return aDt;
    }

    public void setLNo(String lNo) {
        this.lNo = lNo;
    }

    public String getLNo() {
        return lNo;
    }

    public void setLNa(String lNa) {
        this.lNa = lNa;
    }

    public String getLNa() {
        return lNa;
    }
}
