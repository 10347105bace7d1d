/*
 * Holds one row of a fund flow listing as plain strings, filled through setters and read through
 * getters whose names differ from the fields they return, so callers see date, type, description,
 * remark and time views over clearDate, fundFlow, voucherNo and createTime.
 */
package com.midalin.core.model.http;

public class FundFlowRecord {
    private String amount;
    private String balance;
    private String clearDate;
    private String fundFlow;
    private String voucherNo;
    private String oprCode;
    private String createTime;

    public String getDate() {
        return clearDate;
    }

    /**
     * Returns fundFlow, the same field getDescription returns, so the two views always agree and
     * both change when setFundFlow is called.
     */
    public String getType() {
        return fundFlow;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getDescription() {
        return fundFlow;
    }

    /**
     * Returns voucherNo; no other getter exposes it.
     */
    public String getRemark() {
        return voucherNo;
    }

    public String getTime() {
        return createTime;
    }

    public void setClearDate(String clearDate) {
        this.clearDate = clearDate;
    }

    public void setFundFlow(String fundFlow) {
        this.fundFlow = fundFlow;
    }

    public void setVoucherNo(String voucherNo) {
        this.voucherNo = voucherNo;
    }

    public void setOprCode(String oprCode) {
        this.oprCode = oprCode;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
