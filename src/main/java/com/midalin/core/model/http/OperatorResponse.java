/*
 * A RecordListResponse of OperatorRecord rows, with a total amount carried as an unparsed string.
 */
package com.midalin.core.model.http;

public class OperatorResponse extends RecordListResponse<OperatorRecord> {
    private String totalAmount;

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
