/*
 * Reply holding receipt details as a list of ReceiptItem. The list is null until set.
 */
package com.midalin.core.model.http;

import java.util.List;

public class ReceiptDetailReply extends BaseResponse {
    private List<ReceiptItem> receiptList;

    public List<ReceiptItem> getReceiptList() {
        return receiptList;
    }

    public void setReceiptList(List<ReceiptItem> receiptList) {
        this.receiptList = receiptList;
    }
}
