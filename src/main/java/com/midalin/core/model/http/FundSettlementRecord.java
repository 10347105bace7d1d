/*
 * Holds one settlement row per clear date as text, covering capital, fund movements, profit and
 * fee items, margin and risk figures. Most figures come as a group of related fields, such as
 * closePlHang, closePlTake and closePl, and each member of a group has its own setter, so the
 * class never derives one from another. Only interestEnabled is not a String; it is a primitive
 * boolean and reads false until set, where the String fields read null.
 */
package com.midalin.core.model.http;

public class FundSettlementRecord {
    /**
     * The flag and interest are set independently; nothing here hides or clears interest when the
     * flag is false, so callers decide how to use the pair.
     */
    private boolean interestEnabled;
    private String interest;
    /**
     * Read through getDate rather than a getClearDate method, the same getter name FundFlowRecord
     * uses for its clearDate.
     */
    private String clearDate;
    /**
     * lastCapital and capital are both stored as given; no method here compares or derives one
     * from the other.
     */
    private String lastCapital;
    /**
     * fundOut, fundIn and fundIo are three independent fields; setting fundIn or fundOut leaves
     * fundIo unchanged.
     */
    private String fundOut;
    private String fundIn;
    private String fundIo;
    private String quotePointFee;
    /**
     * The close, hold and settle groups each split a figure into Hang and Take parts; the close
     * and hold groups also carry a combined field, which is set on its own.
     */
    private String closePlHang;
    private String closePlTake;
    /**
     * closePl is not computed from its parts: setting closePlHang to "10" and closePlTake to "-4"
     * leaves closePl at whatever setClosePl last stored, or null.
     */
    private String closePl;
    private String holdPlHang;
    private String holdPlTake;
    private String holdPl;
    private String settlePlHang;
    private String settlePlTake;
    /**
     * deliveryPl and sumPl are stored as given; no method here adds the other profit fields into
     * sumPl.
     */
    private String deliveryPl;
    private String sumPl;
    private String tradeFee;
    /**
     * The delay fee, default fine and payment groups each hold two sides and a total, again set
     * one by one with no arithmetic in this class.
     */
    private String delayFeePay;
    private String delayFeeTake;
    private String delayFee;
    private String defaultFinePay;
    private String defaultFineGet;
    private String defaultFine;
    private String paymentPay;
    private String paymentGet;
    private String payment;
    /**
     * margin and deliveryMargin are held apart; FundSettlementResponse carries matching marginSum
     * and deliveryMarginSum values that are also set separately.
     */
    private String margin;
    private String deliveryMargin;
    private String capital;
    /**
     * riskRate is text like the rest, so its scale and format are whatever was set; no parsing or
     * range check happens here.
     */
    private String riskRate;
    private String moneyAmount;
    private String frozenTransfer;

    public String getDate() {
        return clearDate;
    }

    public boolean isInterestEnabled() {
        return interestEnabled;
    }

    public void setInterestEnabled(boolean interestEnabled) {
        this.interestEnabled = interestEnabled;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    /**
     * Returns null until setInterest is called, whatever isInterestEnabled returns.
     */
    public String getInterest() {
        return interest;
    }

    public void setClearDate(String clearDate) {
        this.clearDate = clearDate;
    }

    public void setLastCapital(String lastCapital) {
        this.lastCapital = lastCapital;
    }

    public String getLastCapital() {
        return lastCapital;
    }

    public void setFundOut(String fundOut) {
        this.fundOut = fundOut;
    }

    public String getFundOut() {
        return fundOut;
    }

    public void setFundIn(String fundIn) {
        this.fundIn = fundIn;
    }

    public String getFundIn() {
        return fundIn;
    }

    public void setFundIo(String fundIo) {
        this.fundIo = fundIo;
    }

    public String getFundIo() {
        return fundIo;
    }

    public void setQuotePointFee(String quotePointFee) {
        this.quotePointFee = quotePointFee;
    }

    public String getQuotePointFee() {
        return quotePointFee;
    }

    public void setClosePlHang(String closePlHang) {
        this.closePlHang = closePlHang;
    }

    public String getClosePlHang() {
        return closePlHang;
    }

    public void setClosePlTake(String closePlTake) {
        this.closePlTake = closePlTake;
    }

    public String getClosePlTake() {
        return closePlTake;
    }

    public void setClosePl(String closePl) {
        this.closePl = closePl;
    }

    public String getClosePl() {
        return closePl;
    }

    public void setHoldPlHang(String holdPlHang) {
        this.holdPlHang = holdPlHang;
    }

    public String getHoldPlHang() {
        return holdPlHang;
    }

    public void setHoldPlTake(String holdPlTake) {
        this.holdPlTake = holdPlTake;
    }

    public String getHoldPlTake() {
        return holdPlTake;
    }

    public void setHoldPl(String holdPl) {
        this.holdPl = holdPl;
    }

    public String getHoldPl() {
        return holdPl;
    }

    public void setSettlePlHang(String settlePlHang) {
        this.settlePlHang = settlePlHang;
    }

    public String getSettlePlHang() {
        return settlePlHang;
    }

    public void setSettlePlTake(String settlePlTake) {
        this.settlePlTake = settlePlTake;
    }

    public String getSettlePlTake() {
        return settlePlTake;
    }

    public void setDeliveryPl(String deliveryPl) {
        this.deliveryPl = deliveryPl;
    }

    public String getDeliveryPl() {
        return deliveryPl;
    }

    public void setSumPl(String sumPl) {
        this.sumPl = sumPl;
    }

    public String getSumPl() {
        return sumPl;
    }

    public void setTradeFee(String tradeFee) {
        this.tradeFee = tradeFee;
    }

    public String getTradeFee() {
        return tradeFee;
    }

    public void setDelayFeePay(String delayFeePay) {
        this.delayFeePay = delayFeePay;
    }

    public String getDelayFeePay() {
        return delayFeePay;
    }

    public void setDelayFeeTake(String delayFeeTake) {
        this.delayFeeTake = delayFeeTake;
    }

    public String getDelayFeeTake() {
        return delayFeeTake;
    }

    public void setDelayFee(String delayFee) {
        this.delayFee = delayFee;
    }

    public String getDelayFee() {
        return delayFee;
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

    public void setDefaultFine(String defaultFine) {
        this.defaultFine = defaultFine;
    }

    public String getDefaultFine() {
        return defaultFine;
    }

    public void setPaymentPay(String paymentPay) {
        this.paymentPay = paymentPay;
    }

    public String getPaymentPay() {
        return paymentPay;
    }

    public void setPaymentGet(String paymentGet) {
        this.paymentGet = paymentGet;
    }

    public String getPaymentGet() {
        return paymentGet;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getPayment() {
        return payment;
    }

    public void setMargin(String margin) {
        this.margin = margin;
    }

    public String getMargin() {
        return margin;
    }

    public void setDeliveryMargin(String deliveryMargin) {
        this.deliveryMargin = deliveryMargin;
    }

    public String getDeliveryMargin() {
        return deliveryMargin;
    }

    public void setCapital(String capital) {
        this.capital = capital;
    }

    public String getCapital() {
        return capital;
    }

    public void setRiskRate(String riskRate) {
        this.riskRate = riskRate;
    }

    public String getRiskRate() {
        return riskRate;
    }

    public void setMoneyAmount(String moneyAmount) {
        this.moneyAmount = moneyAmount;
    }

    public String getMoneyAmount() {
        return moneyAmount;
    }

    public void setFrozenTransfer(String frozenTransfer) {
        this.frozenTransfer = frozenTransfer;
    }

    public String getFrozenTransfer() {
        return frozenTransfer;
    }
}
