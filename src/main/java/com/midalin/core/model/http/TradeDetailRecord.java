package com.midalin.core.model.http;

public class TradeDetailRecord {
    private String sId;
    private String orderType;
    private String orderCode;
    private String settleStatus;
    private String productName;
    private String rw;
    private String rm;
    private String aDt;
    private String lNo;
    private String lNa;

    public void setSId(String sId) {
        this.sId = sId;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setSettleStatus(String settleStatus) {
        this.settleStatus = settleStatus;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRw(String rw) {
        this.rw = rw;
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

    public void setLNo(String lNo) {
        this.lNo = lNo;
    }

    public void setLNa(String lNa) {
        this.lNa = lNa;
    }
}
