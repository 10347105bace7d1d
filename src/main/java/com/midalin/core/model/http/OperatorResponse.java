package com.midalin.core.model.http;

import java.util.List;

public class OperatorResponse extends BaseResponse {
    private String totalRecords;
    private List<OperatorRecord> records;
    private String totalAmount;

    public void setTotalRecords(String totalRecords) {
        this.totalRecords = totalRecords;
    }

    public void setRecords(List<OperatorRecord> records) {
        this.records = records;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTotalRecords() {
        return totalRecords;
    }

    public List<OperatorRecord> getRecords() {
        return records;
    }

    public String getTotalAmount() {
        return totalAmount;
    }
}
