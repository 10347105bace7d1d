package com.midalin.core.model.http;

import java.util.List;

public class TradeRecordsResponse extends BaseResponse {
    private List<TradeRecord> tradeRecords;
    private String totalRecords;
    private String updateTime;

    public List<TradeRecord> getTradeRecords() {
        return tradeRecords;
    }

    public void setTradeRecords(List<TradeRecord> tradeRecords) {
        this.tradeRecords = tradeRecords;
    }

    public String getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(String totalRecords) {
        this.totalRecords = totalRecords;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
