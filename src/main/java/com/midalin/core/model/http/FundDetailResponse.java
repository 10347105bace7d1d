/*
 * Extends RecordListResponse with FundDetailRecord entries and adds seven totals, kept as strings.
 */
package com.midalin.core.model.http;

public class FundDetailResponse extends RecordListResponse<FundDetailRecord> {
    /**
     * Each total is set on its own and never summed here from the records. A total set to "10"
     * stays "10" whatever the list holds.
     */
    private String totalPayAmount;
    private String totalGetAmount;
    /**
     * totalDp and totalDpB are separate totals with their own accessors, as dp and dpB are on each
     * record.
     */
    private String totalDp;
    private String totalDpB;
    private String totalInMoney;
    private String totalWhMoney;
    private String totalDefaultFine;

    public String getTotalPayAmount() {
        return totalPayAmount;
    }

    public void setTotalPayAmount(String totalPayAmount) {
        this.totalPayAmount = totalPayAmount;
    }

    public String getTotalGetAmount() {
        return totalGetAmount;
    }

    public void setTotalGetAmount(String totalGetAmount) {
        this.totalGetAmount = totalGetAmount;
    }

    public String getTotalDp() {
        return totalDp;
    }

    public void setTotalDp(String totalDp) {
        this.totalDp = totalDp;
    }

    public String getTotalDpB() {
        return totalDpB;
    }

    public void setTotalDpB(String totalDpB) {
        this.totalDpB = totalDpB;
    }

    public String getTotalInMoney() {
        return totalInMoney;
    }

    public void setTotalInMoney(String totalInMoney) {
        this.totalInMoney = totalInMoney;
    }

    public String getTotalWhMoney() {
        return totalWhMoney;
    }

    public void setTotalWhMoney(String totalWhMoney) {
        this.totalWhMoney = totalWhMoney;
    }

    public String getTotalDefaultFine() {
        return totalDefaultFine;
    }

    public void setTotalDefaultFine(String totalDefaultFine) {
        this.totalDefaultFine = totalDefaultFine;
    }
}
