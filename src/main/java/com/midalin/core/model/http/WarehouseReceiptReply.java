/*
 * Adds a SettlementListItem receipt list to BaseResponse. parseWarehouseReceipts sets it only when
 * retcode is 0 and RESULTLIST is present; otherwise it stays null.
 */
package com.midalin.core.model.http;

import java.util.List;

public class WarehouseReceiptReply extends BaseResponse {
    private List<SettlementListItem> receiptList;

    public List<SettlementListItem> getReceiptList() {
        return receiptList;
    }

    public void setReceiptList(List<SettlementListItem> receiptList) {
        this.receiptList = receiptList;
    }
}
