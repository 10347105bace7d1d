/*
 * Holds one fund detail entry as strings, keyed by settleDate, with a plain getter and setter for
 * each field. Nothing is parsed or derived, so each value reads back exactly as set and is null
 * until set.
 */
package com.midalin.core.model.http;

public class FundDetailRecord {
    private String settleDate;
    /**
     * payAmount and getAmount are separate fields. getGetAmount() returns the latter; the doubled
     * "get" comes from the field's name.
     */
    private String payAmount;
    private String getAmount;
    /**
     * dp and dpB are separate values with their own accessors; setting one leaves the other
     * unchanged.
     */
    private String dp;
    private String dpB;
    /**
     * inMoney, whMoney and outMoney are stored independently; no balance is worked out from them
     * here.
     */
    private String inMoney;
    private String whMoney;
    private String outMoney;
    /**
     * frozenMargin and unfrozenMargin are separate fields, and neither is derived from the other.
     */
    private String frozenMargin;
    private String unfrozenMargin;
    /**
     * defaultFinePay, defaultFineGet and defaultFine are three independent values; defaultFine is
     * not computed from the other two.
     */
    private String defaultFinePay;
    private String defaultFineGet;
    private String defaultFine;

    public void setSettleDate(String settleDate) {
        this.settleDate = settleDate;
    }

    public String getSettleDate() {
        return settleDate;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getGetAmount() {
        return getAmount;
    }

    public void setGetAmount(String getAmount) {
        this.getAmount = getAmount;
    }

    public String getDp() {
        return dp;
    }

    public void setDp(String dp) {
        this.dp = dp;
    }

    public String getDpB() {
        return dpB;
    }

    public void setDpB(String dpB) {
        this.dpB = dpB;
    }

    public String getInMoney() {
        return inMoney;
    }

    public void setInMoney(String inMoney) {
        this.inMoney = inMoney;
    }

    public String getWhMoney() {
        return whMoney;
    }

    public void setWhMoney(String whMoney) {
        this.whMoney = whMoney;
    }

    public void setOutMoney(String outMoney) {
        this.outMoney = outMoney;
    }

    public String getOutMoney() {
        return outMoney;
    }

    public void setFrozenMargin(String frozenMargin) {
        this.frozenMargin = frozenMargin;
    }

    public String getFrozenMargin() {
        return frozenMargin;
    }

    public void setUnfrozenMargin(String unfrozenMargin) {
        this.unfrozenMargin = unfrozenMargin;
    }

    public String getUnfrozenMargin() {
        return unfrozenMargin;
    }

    public void setDefaultFinePay(String defaultFinePay) {
        this.defaultFinePay = defaultFinePay;
    }

    public String getDefaultFinePay() {
        return defaultFinePay;
    }

    public void setDefaultFineGet(String defaultFineGet) {
        this.defaultFineGet = defaultFineGet;
    }

    public String getDefaultFineGet() {
        return defaultFineGet;
    }

    public String getDefaultFine() {
        return defaultFine;
    }

    public void setDefaultFine(String defaultFine) {
        this.defaultFine = defaultFine;
    }
}
