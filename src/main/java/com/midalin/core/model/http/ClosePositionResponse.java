/*
 * Extends RecordListResponse with ClosePositionRecord entries and adds six summary values, all
 * kept as strings exactly as set.
 */
package com.midalin.core.model.http;

public class ClosePositionResponse extends RecordListResponse<ClosePositionRecord> {
    /**
     * Each sum is set on its own through its setter. This class never totals the records, so a sum
     * need not match the list beside it.
     */
    private String marginSum;
    private String tradeFundsSum;
    private String quantitySum;
    private String tradeFeeSum;
    private String closePlSum;
    private String realPlSum;

    public String getMarginSum() {
        return marginSum;
    }

    public void setMarginSum(String marginSum) {
        this.marginSum = marginSum;
    }

    public String getTradeFundsSum() {
        return tradeFundsSum;
    }

    public void setTradeFundsSum(String tradeFundsSum) {
        this.tradeFundsSum = tradeFundsSum;
    }

    public String getQuantitySum() {
        return quantitySum;
    }

    public void setQuantitySum(String quantitySum) {
        this.quantitySum = quantitySum;
    }

    public String getTradeFeeSum() {
        return tradeFeeSum;
    }

    public void setTradeFeeSum(String tradeFeeSum) {
        this.tradeFeeSum = tradeFeeSum;
    }

    /**
     * closePlSum and realPlSum are separate values; setting one leaves the other unchanged.
     */
    public String getClosePlSum() {
        return closePlSum;
    }

    public void setClosePlSum(String closePlSum) {
        this.closePlSum = closePlSum;
    }

    public String getRealPlSum() {
        return realPlSum;
    }

    public void setRealPlSum(String realPlSum) {
        this.realPlSum = realPlSum;
    }
}
