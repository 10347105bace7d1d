/*
 * Bundles one invoice's detail reply: the InvoiceInfo header, a SendAddress, the SellItem lines
 * and two totals kept as strings. The getters return the stored objects themselves, so a caller
 * that changes the returned list changes this reply.
 */
package com.midalin.core.model.http;

import java.util.List;

public class InvoiceDetailReply extends BaseResponse {
    private InvoiceInfo invoiceInfo;
    private SendAddress sendInfo;
    private List<SellItem> sellList;
    /**
     * Both totals stay as received text, and no sum over sellList is made here. A caller doing
     * arithmetic must parse them and handle null when the reply left them unset.
     */
    private String totalPayment;
    private String totalCount;

    public InvoiceInfo getInvoiceInfo() {
        return invoiceInfo;
    }

    public void setInvoiceInfo(InvoiceInfo invoiceInfo) {
        this.invoiceInfo = invoiceInfo;
    }

    public SendAddress getSendInfo() {
        return sendInfo;
    }

    public void setSendInfo(SendAddress sendInfo) {
        this.sendInfo = sendInfo;
    }

    public List<SellItem> getSellList() {
        return sellList;
    }

    public void setSellList(List<SellItem> sellList) {
        this.sellList = sellList;
    }

    public String getTotalPayment() {
        return totalPayment;
    }

    public void setTotalPayment(String totalPayment) {
        this.totalPayment = totalPayment;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
