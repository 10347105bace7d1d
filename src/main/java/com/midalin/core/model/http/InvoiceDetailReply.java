package com.midalin.core.model.http;

import java.util.List;

public class InvoiceDetailReply extends BaseResponse {
    private InvoiceInfo invoiceInfo;
    private SendAddress sendInfo;
    private List<SellItem> sellList;
    private String totalPayment;
    private String totalCount;

    public void setInvoiceInfo(InvoiceInfo invoiceInfo) {
        this.invoiceInfo = invoiceInfo;
    }

    public void setSendInfo(SendAddress sendInfo) {
        this.sendInfo = sendInfo;
    }

    public void setSellList(List<SellItem> sellList) {
        this.sellList = sellList;
    }

    public void setTotalPayment(String totalPayment) {
        this.totalPayment = totalPayment;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
