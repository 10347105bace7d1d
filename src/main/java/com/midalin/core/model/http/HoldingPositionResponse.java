package com.midalin.core.model.http;

import java.util.List;

public class HoldingPositionResponse extends BaseResponse {
    private List<HoldingPositionRecord> records;
    private String totalRecords;
    private String holdQtySum;
    private String holdPlSum;
    private String holdMarginSum;
    private String delayFeeSum;

    public void setRecords(List<HoldingPositionRecord> records) {
        this.records = records;
    }

    public void setTotalRecords(String totalRecords) {
        this.totalRecords = totalRecords;
    }

    public void setHoldQtySum(String holdQtySum) {
        this.holdQtySum = holdQtySum;
    }

    public void setHoldPlSum(String holdPlSum) {
        this.holdPlSum = holdPlSum;
    }

    public void setHoldMarginSum(String holdMarginSum) {
        this.holdMarginSum = holdMarginSum;
    }

    public void setDelayFeeSum(String delayFeeSum) {
        this.delayFeeSum = delayFeeSum;
    }

    public List<HoldingPositionRecord> getRecords() {
        return records;
    }

    public String getTotalRecords() {
        return totalRecords;
    }

    public String getHoldQtySum() {
        return holdQtySum;
    }

    public String getHoldPlSum() {
        return holdPlSum;
    }

    public String getHoldMarginSum() {
        return holdMarginSum;
    }

    public String getDelayFeeSum() {
        return delayFeeSum;
    }
}
