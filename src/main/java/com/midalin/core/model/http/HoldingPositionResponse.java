package com.midalin.core.model.http;

import java.util.List;

public class HoldingPositionResponse extends BaseResponse {
    private List<HoldingPositionRecord> records;
    private String totalRecords;
    private String holdQtySum;
    private String holdPlSum;
    private String holdMarginSum;
    private String delayFeeSum;

    public List<HoldingPositionRecord> getRecords() {
        return records;
    }

    public void setRecords(List<HoldingPositionRecord> records) {
        this.records = records;
    }

    public String getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(String totalRecords) {
        this.totalRecords = totalRecords;
    }

    public String getHoldQtySum() {
        return holdQtySum;
    }

    public void setHoldQtySum(String holdQtySum) {
        this.holdQtySum = holdQtySum;
    }

    public String getHoldPlSum() {
        return holdPlSum;
    }

    public void setHoldPlSum(String holdPlSum) {
        this.holdPlSum = holdPlSum;
    }

    public String getHoldMarginSum() {
        return holdMarginSum;
    }

    public void setHoldMarginSum(String holdMarginSum) {
        this.holdMarginSum = holdMarginSum;
    }

    public String getDelayFeeSum() {
        return delayFeeSum;
    }

    public void setDelayFeeSum(String delayFeeSum) {
        this.delayFeeSum = delayFeeSum;
    }
}
