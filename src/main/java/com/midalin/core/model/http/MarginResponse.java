package com.midalin.core.model.http;

import java.util.List;

public class MarginResponse extends BaseResponse {
    private String totalRecords;
    private String totalMarginMoney;
    private List<MarginRecord> records;

    public String getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(String totalRecords) {
        this.totalRecords = totalRecords;
    }

    public String getTotalMarginMoney() {
        return totalMarginMoney;
    }

    public void setTotalMarginMoney(String totalMarginMoney) {
        this.totalMarginMoney = totalMarginMoney;
    }

    public List<MarginRecord> getRecords() {
        return records;
    }

    public void setRecords(List<MarginRecord> records) {
        this.records = records;
    }
}
