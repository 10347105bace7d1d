package com.midalin.core.model.http;

import java.util.List;

public class TransferResponse extends BaseResponse {
    private String totalRecords;
    private String total;
    private List<TransferRecord> records;

    public void setTotalRecords(String totalRecords) {
        this.totalRecords = totalRecords;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setRecords(List<TransferRecord> records) {
        this.records = records;
    }

    public String getTotalRecords() {
        return totalRecords;
    }

    public String getTotal() {
        return total;
    }

    public List<TransferRecord> getRecords() {
        return records;
    }
}
