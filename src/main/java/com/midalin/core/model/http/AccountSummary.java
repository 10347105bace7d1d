/*
 * Reply with one account's figures for the day: account number and name, firm id, today's payments
 * in and out, settlement fee, frozen margin and penalty.
 */
package com.midalin.core.model.http;

/**
 * Amounts are strings, so callers must parse them before doing arithmetic; unset fields are null.
 */
public class AccountSummary extends BaseResponse {
    private String accountNo;
    private String accountName;
    private String firmId;
    private String todayPaymentIn;
    private String todayPaymentOut;
    private String todaySettleFee;
    /**
     * Frozen margin is kept as text like the other amounts.
     */
    private String frozenMargin;
    private String todayPenalty;

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getFirmId() {
        return firmId;
    }

    public void setFirmId(String firmId) {
        this.firmId = firmId;
    }

    public String getTodayPaymentIn() {
        return todayPaymentIn;
    }

    public void setTodayPaymentIn(String todayPaymentIn) {
        this.todayPaymentIn = todayPaymentIn;
    }

    public String getTodayPaymentOut() {
        return todayPaymentOut;
    }

    public void setTodayPaymentOut(String todayPaymentOut) {
        this.todayPaymentOut = todayPaymentOut;
    }

    public String getTodaySettleFee() {
        return todaySettleFee;
    }

    public void setTodaySettleFee(String todaySettleFee) {
        this.todaySettleFee = todaySettleFee;
    }

    public String getFrozenMargin() {
        return frozenMargin;
    }

    public void setFrozenMargin(String frozenMargin) {
        this.frozenMargin = frozenMargin;
    }

    public String getTodayPenalty() {
        return todayPenalty;
    }

    public void setTodayPenalty(String todayPenalty) {
        this.todayPenalty = todayPenalty;
    }
}
