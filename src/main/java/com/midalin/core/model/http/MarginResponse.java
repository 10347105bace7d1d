package com.midalin.core.model.http;

import java.util.List;

public class MarginResponse extends BaseResponse {
    private String totalRecords;
    private String totalMarginMoney;
    private List<MarginRecord> records;

    public void setTotalRecords(String totalRecords) {
        this.totalRecords = totalRecords;
    }

    public void setTotalMarginMoney(String totalMarginMoney) {
        this.totalMarginMoney = totalMarginMoney;
    }

    public void setRecords(List<MarginRecord> records) {
        this.records = records;
    }

    public String getTotalRecords() {
        return totalRecords;
    }

    public String getTotalMarginMoney() {
        return totalMarginMoney;
    }

    public List<MarginRecord> getRecords() {
        return records;
    }
}
