/*
 * Extends RecordListResponse typed to SubsidiaryRecord and adds a total money amount kept as a
 * string.
 */
package com.midalin.core.model.http;

public class SubsidiaryResponse extends RecordListResponse<SubsidiaryRecord> {
    private String totalMoneyAmount;

    public String getTotalMoneyAmount() {
        return totalMoneyAmount;
    }

    public void setTotalMoneyAmount(String totalMoneyAmount) {
        this.totalMoneyAmount = totalMoneyAmount;
    }
}
