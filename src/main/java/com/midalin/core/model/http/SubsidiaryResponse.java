package com.midalin.core.model.http;

import java.util.List;

public class SubsidiaryResponse extends BaseResponse {
    private String totalRecords;
    private List<SubsidiaryRecord> records;
    private String totalMoneyAmount;

    public void setTotalRecords(String totalRecords) {
        this.totalRecords = totalRecords;
    }

    public void setRecords(List<SubsidiaryRecord> records) {
        this.records = records;
    }

    public void setTotalMoneyAmount(String totalMoneyAmount) {
        this.totalMoneyAmount = totalMoneyAmount;
    }

    public String getTotalRecords() {
        return totalRecords;
    }

    public List<SubsidiaryRecord> getRecords() {
        return records;
    }

    public String getTotalMoneyAmount() {
        return totalMoneyAmount;
    }
}
