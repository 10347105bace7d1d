/*
 * Extends the shared OrderRecord fields with an order's state: status, frozen fee and margin,
 * withdraw time, stop-loss and stop-profit prices, open-close flag and coId. All of them are
 * strings stored as given, and OrderListResponse holds lists of these items.
 */
package com.midalin.core.model.http;

public class OrderItem extends OrderRecord {
    private String status;
    private String frozenFee;
    private String frozenMargin;
    private String withdrawTime;
    /**
     * Stop-loss and stop-profit are text, and an unset one reads back as null. Callers must check
     * for null before parsing either as a price.
     */
    private String stopLoss;
    private String stopProfit;
    private String openCloseFlag;
    private String coId;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setFrozenFee(String frozenFee) {
        this.frozenFee = frozenFee;
    }

    public void setFrozenMargin(String frozenMargin) {
        this.frozenMargin = frozenMargin;
    }

    public void setWithdrawTime(String withdrawTime) {
        this.withdrawTime = withdrawTime;
    }

    public void setStopLoss(String stopLoss) {
        this.stopLoss = stopLoss;
    }

    public void setStopProfit(String stopProfit) {
        this.stopProfit = stopProfit;
    }

    public void setOpenCloseFlag(String openCloseFlag) {
        this.openCloseFlag = openCloseFlag;
    }

    public void setCoId(String coId) {
        this.coId = coId;
    }

    public String getStatus() {
        return status;
    }

    public String getFrozenFee() {
        return frozenFee;
    }

    public String getFrozenMargin() {
        return frozenMargin;
    }

    public String getWithdrawTime() {
        return withdrawTime;
    }

    public String getStopLoss() {
        return stopLoss;
    }

    public String getStopProfit() {
        return stopProfit;
    }

    public String getOpenCloseFlag() {
        return openCloseFlag;
    }

    public String getCoId() {
        return coId;
    }
}
