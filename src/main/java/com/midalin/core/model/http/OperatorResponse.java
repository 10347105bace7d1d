package com.midalin.core.model.http;

import java.util.List;

public class OperatorResponse extends BaseResponse {
    private String totalRecords;
    private List<OperatorRecord> records;
    private String totalAmount;

    public String getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(String totalRecords) {
        this.totalRecords = totalRecords;
    }

    public List<OperatorRecord> getRecords() {
        return records;
    }

    public void setRecords(List<OperatorRecord> records) {
        this.records = records;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
