package com.midalin.core.model.http;

import java.util.List;

public class TradeDetailResponse extends BaseResponse {
    private String totalRecords;
    private List<TradeDetailRecord> records;
    private String totalRm;

    public String getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(String totalRecords) {
        this.totalRecords = totalRecords;
    }

    public List<TradeDetailRecord> getRecords() {
        return records;
    }

    public void setRecords(List<TradeDetailRecord> records) {
        this.records = records;
    }

    public String getTotalRm() {
        return totalRm;
    }

    public void setTotalRm(String totalRm) {
        this.totalRm = totalRm;
    }
}
