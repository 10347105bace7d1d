package com.midalin.core.model.http;

import java.util.List;

public class FundFlowResponse extends BaseResponse {
    private List<FundFlowRecord> records;
    private String totalRecords;
    private String amountSum;

    public List<FundFlowRecord> getRecords() {
        return records;
    }

    public void setRecords(List<FundFlowRecord> records) {
        this.records = records;
    }

    public String getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(String totalRecords) {
        this.totalRecords = totalRecords;
    }

    public String getAmountSum() {
        return amountSum;
    }

    public void setAmountSum(String amountSum) {
        this.amountSum = amountSum;
    }
}
