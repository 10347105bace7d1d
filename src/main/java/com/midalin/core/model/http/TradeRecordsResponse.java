/*
 * Extends RecordsResponse with a list of TradeRecord items and an update time string.
 * getTradeRecords returns the stored list, which is null until setTradeRecords is called.
 */
package com.midalin.core.model.http;

import java.util.List;

public class TradeRecordsResponse extends RecordsResponse {
    private List<TradeRecord> tradeRecords;
    private String updateTime;

    public List<TradeRecord> getTradeRecords() {
        return tradeRecords;
    }

    public void setTradeRecords(List<TradeRecord> tradeRecords) {
        this.tradeRecords = tradeRecords;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
