package com.midalin.core.model.http;

import java.util.List;

public class SubsidiaryResponse extends BaseResponse {
    private String totalRecords;
    private List<SubsidiaryRecord> records;
    private String totalMoneyAmount;

    public String getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(String totalRecords) {
        this.totalRecords = totalRecords;
    }

    public List<SubsidiaryRecord> getRecords() {
        return records;
    }

    public void setRecords(List<SubsidiaryRecord> records) {
        this.records = records;
    }

    public String getTotalMoneyAmount() {
        return totalMoneyAmount;
    }

    public void setTotalMoneyAmount(String totalMoneyAmount) {
        this.totalMoneyAmount = totalMoneyAmount;
    }
}
