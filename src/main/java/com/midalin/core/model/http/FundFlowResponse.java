/*
 * Extends RecordListResponse with FundFlowRecord rows and adds an amountSum string, kept exactly
 * as set.
 */
package com.midalin.core.model.http;

public class FundFlowResponse extends RecordListResponse<FundFlowRecord> {
    private String amountSum;

    public String getAmountSum() {
        return amountSum;
    }

    public void setAmountSum(String amountSum) {
        this.amountSum = amountSum;
    }
}
