/*
 * Extends RecordListResponse with FundSettlementRecord rows and adds eleven sum fields, each
 * matching a column of the record such as fundIo, closePl or deliveryMargin. The sums are plain
 * strings set by their own setters, so nothing here adds up the rows or checks that a sum agrees
 * with the list it travels with.
 */
package com.midalin.core.model.http;

public class FundSettlementResponse extends RecordListResponse<FundSettlementRecord> {
    /**
     * No sum field exists for any Hang, Take, Pay or Get part of a record, so a caller wanting
     * such a total has to parse and add the rows itself.
     */
    private String fundIoSum;
    private String closePlSum;
    private String holdPlSum;
    private String deliveryPlSum;
    /**
     * Pairs with the record's sumPl column, which is why Sum appears twice in the name.
     */
    private String sumPlSum;
    private String tradeFeeSum;
    private String delayFeeSum;
    private String defaultFineSum;
    private String paymentSum;
    private String marginSum;
    private String deliveryMarginSum;

    /**
     * Returns null until setFundIoSum is called.
     */
    public String getFundIoSum() {
        return fundIoSum;
    }

    public void setFundIoSum(String fundIoSum) {
        this.fundIoSum = fundIoSum;
    }

    public String getClosePlSum() {
        return closePlSum;
    }

    public void setClosePlSum(String closePlSum) {
        this.closePlSum = closePlSum;
    }

    public String getHoldPlSum() {
        return holdPlSum;
    }

    public void setHoldPlSum(String holdPlSum) {
        this.holdPlSum = holdPlSum;
    }

    public String getDeliveryPlSum() {
        return deliveryPlSum;
    }

    public void setDeliveryPlSum(String deliveryPlSum) {
        this.deliveryPlSum = deliveryPlSum;
    }

    public String getSumPlSum() {
        return sumPlSum;
    }

    public void setSumPlSum(String sumPlSum) {
        this.sumPlSum = sumPlSum;
    }

    public String getTradeFeeSum() {
        return tradeFeeSum;
    }

    public void setTradeFeeSum(String tradeFeeSum) {
        this.tradeFeeSum = tradeFeeSum;
    }

    public String getDelayFeeSum() {
        return delayFeeSum;
    }

    public void setDelayFeeSum(String delayFeeSum) {
        this.delayFeeSum = delayFeeSum;
    }

    public String getDefaultFineSum() {
        return defaultFineSum;
    }

    public void setDefaultFineSum(String defaultFineSum) {
        this.defaultFineSum = defaultFineSum;
    }

    public String getPaymentSum() {
        return paymentSum;
    }

    public void setPaymentSum(String paymentSum) {
        this.paymentSum = paymentSum;
    }

    public String getMarginSum() {
        return marginSum;
    }

    public void setMarginSum(String marginSum) {
        this.marginSum = marginSum;
    }

    public String getDeliveryMarginSum() {
        return deliveryMarginSum;
    }

    public void setDeliveryMarginSum(String deliveryMarginSum) {
        this.deliveryMarginSum = deliveryMarginSum;
    }
}
