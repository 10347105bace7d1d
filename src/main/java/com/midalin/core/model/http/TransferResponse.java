/*
 * A record-list reply over TransferRecord that also carries a total, kept as text with no parsing.
 */
package com.midalin.core.model.http;

public class TransferResponse extends RecordListResponse<TransferRecord> {
    private String total;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
