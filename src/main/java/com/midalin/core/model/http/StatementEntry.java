/*
 * Holds one statement line with every value as a string. Setters use the transfer field names, and
 * several getters expose those values under trade and account names: getReciprocalAccount and
 * getReciprocalAccountName return accountNo and accountName, and getAffiliatedAccount returns
 * subAccountNo. No value is parsed or checked here.
 */
package com.midalin.core.model.http;

public class StatementEntry {
    private String subAccountNo;
    private String tranType;
    private String tranDate;
    private String tranTime;
    private String flowNo;
    private String seqNo;
    private String accountNo;
    private String accountName;
    private String bankName;
    private String loanFlag;
    private String tranAmount;
    private String balance;
    private String subAmount;
    private String memo;
    private String bankNo;
    private String verifyCode;
    private String no;

    public void setSubAccountNo(String subAccountNo) {
        this.subAccountNo = subAccountNo;
    }

    public void setTranType(String tranType) {
        this.tranType = tranType;
    }

    public void setTranDate(String tranDate) {
        this.tranDate = tranDate;
    }

    public void setTranTime(String tranTime) {
        this.tranTime = tranTime;
    }

    public void setFlowNo(String flowNo) {
        this.flowNo = flowNo;
    }

    public void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    /**
     * loanFlag and verifyCode are the only fields read back through a getter with their own name.
     */
    public String getLoanFlag() {
        return loanFlag;
    }

    public void setLoanFlag(String loanFlag) {
        this.loanFlag = loanFlag;
    }

    public void setTranAmount(String tranAmount) {
        this.tranAmount = tranAmount;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setSubAmount(String subAmount) {
        this.subAmount = subAmount;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setNo(String no) {
        this.no = no;
    }

    /**
     * Returns accountNo; getReciprocalAccountName returns accountName, the matching name field.
     */
    public String getReciprocalAccount() {
        return accountNo;
    }

    /**
     * Returns subAccountNo, which setSubAccountNo sets.
     */
    public String getAffiliatedAccount() {
        return subAccountNo;
    }

    /**
     * Returns tranAmount as raw text, so any number formatting or parsing is left to the caller,
     * which must also allow for null.
     */
    public String getTradeAmount() {
        return tranAmount;
    }

    /**
     * Returns balance, the value that setBalance stores.
     */
    public String getAccountBalance() {
        return balance;
    }

    /**
     * This getter and the next two return tranType, tranDate and tranTime, in that order.
     */
    public String getTradeType() {
        return tranType;
    }

    public String getTradeDate() {
        return tranDate;
    }

    public String getTradeTime() {
        return tranTime;
    }

    public String getReciprocalAccountName() {
        return accountName;
    }
}
