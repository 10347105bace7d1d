/*
 * Extends RecordListResponse with HoldingPositionRecord rows and adds four sums matching the
 * record's holdQty, holdPl, holdMargin and delayFee fields. Each sum is a string set by its own
 * setter, so nothing here checks it against the rows; for example, two rows with holdQty "3" and
 * "4" still leave holdQtySum null until setHoldQtySum is called.
 */
package com.midalin.core.model.http;

public class HoldingPositionResponse extends RecordListResponse<HoldingPositionRecord> {
    private String holdQtySum;
    private String holdPlSum;
    private String holdMarginSum;
    private String delayFeeSum;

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
