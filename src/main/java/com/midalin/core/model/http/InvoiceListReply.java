/*
 * Reply carrying a list of InvoiceInfo headers. The list is stored and returned as given and is
 * null until set.
 */
package com.midalin.core.model.http;

import java.util.List;

public class InvoiceListReply extends BaseResponse {
    private List<InvoiceInfo> invoiceList;

    public List<InvoiceInfo> getInvoiceList() {
        return invoiceList;
    }

    public void setInvoiceList(List<InvoiceInfo> invoiceList) {
        this.invoiceList = invoiceList;
    }
}
