package com.midalin.core.model.http;

import java.util.List;

public class FundFlowResponse extends BaseResponse {
    private List<FundFlowRecord> records;
    private String totalRecords;
    private String amountSum;

    public void setRecords(List<FundFlowRecord> records) {
        this.records = records;
    }

    public void setTotalRecords(String totalRecords) {
        this.totalRecords = totalRecords;
    }

    public void setAmountSum(String amountSum) {
        this.amountSum = amountSum;
    }

    public List<FundFlowRecord> getRecords() {
        return records;
    }

    public String getTotalRecords() {
        return totalRecords;
    }

    public String getAmountSum() {
        return amountSum;
    }
}
