/*
 * Holds one delivery application as strings (sid, invoice id, send id, buyer id and name, amount
 * and apply time). Each has a plain setter and getter, with no parsing or checks.
 */
package com.midalin.core.model.http;

public class DeliveryApply {
    private String sid;
    private String invoiceId;
    private String sendId;
    private String buyerId;
    private String buyerName;
    /**
     * Amount and apply time are stored as text exactly as set, so their format is whatever the
     * sender used.
     */
    private String amount;
    private String applyTime;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getSid() {
        return sid;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public String getSendId() {
        return sendId;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public String getAmount() {
        return amount;
    }

    public String getApplyTime() {
        return applyTime;
    }
}
