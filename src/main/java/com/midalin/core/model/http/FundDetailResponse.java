package com.midalin.core.model.http;

import java.util.List;

public class FundDetailResponse extends BaseResponse {
    private String totalRecords;
    private List<FundDetailRecord> records;
    private String totalPayAmount;
    private String totalGetAmount;
    private String totalDp;
    private String totalDpB;
    private String totalInMoney;
    private String totalWhMoney;
    private String totalDefaultFine;

    public void setTotalRecords(String totalRecords) {
        this.totalRecords = totalRecords;
    }

    public void setRecords(List<FundDetailRecord> records) {
        this.records = records;
    }

    public void setTotalPayAmount(String totalPayAmount) {
        this.totalPayAmount = totalPayAmount;
    }

    public void setTotalGetAmount(String totalGetAmount) {
        this.totalGetAmount = totalGetAmount;
    }

    public void setTotalDp(String totalDp) {
        this.totalDp = totalDp;
    }

    public void setTotalDpB(String totalDpB) {
        this.totalDpB = totalDpB;
    }

    public void setTotalInMoney(String totalInMoney) {
        this.totalInMoney = totalInMoney;
    }

    public void setTotalWhMoney(String totalWhMoney) {
        this.totalWhMoney = totalWhMoney;
    }

    public void setTotalDefaultFine(String totalDefaultFine) {
        this.totalDefaultFine = totalDefaultFine;
    }

    public String getTotalRecords() {
        return totalRecords;
    }

    public List<FundDetailRecord> getRecords() {
        return records;
    }

    public String getTotalPayAmount() {
        return totalPayAmount;
    }

    public String getTotalGetAmount() {
        return totalGetAmount;
    }

    public String getTotalDp() {
        return totalDp;
    }

    public String getTotalDpB() {
        return totalDpB;
    }

    public String getTotalInMoney() {
        return totalInMoney;
    }

    public String getTotalWhMoney() {
        return totalWhMoney;
    }

    public String getTotalDefaultFine() {
        return totalDefaultFine;
    }
}
