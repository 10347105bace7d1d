/*
 * Extends RecordListResponse typed to TradeDetailRecord and adds a totalRm string.
 */
package com.midalin.core.model.http;

public class TradeDetailResponse extends RecordListResponse<TradeDetailRecord> {
    private String totalRm;

    public String getTotalRm() {
        return totalRm;
    }

    public void setTotalRm(String totalRm) {
        this.totalRm = totalRm;
    }
}
