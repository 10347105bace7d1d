package com.midalin.core.model.http;

import java.util.List;

public class TransferResponse extends BaseResponse {
    private String totalRecords;
    private String total;
    private List<TransferRecord> records;

    public String getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(String totalRecords) {
        this.totalRecords = totalRecords;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<TransferRecord> getRecords() {
        return records;
    }

    public void setRecords(List<TransferRecord> records) {
        this.records = records;
    }
}
