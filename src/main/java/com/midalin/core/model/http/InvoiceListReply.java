package com.midalin.core.model.http;

import java.util.List;

public class InvoiceListReply extends BaseResponse {
    private List<InvoiceInfo> invoiceList;

    public void setInvoiceList(List<InvoiceInfo> invoiceList) {
        this.invoiceList = invoiceList;
    }
}
