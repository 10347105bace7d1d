/*
 * Holds one transfer record as strings: the source account, a firm id and name, the target account
 * with its name and branch, an amount, an account balance, a cdfg value, a type, a date, a time, a
 * host flow value and a note. Every field has a getter and setter with its own name, so no
 * renaming happens between what is set and what is read.
 */
package com.midalin.core.model.http;

public class TransferRecord {
    private String accountFrom;
    private String firmId;
    private String firmName;
    private String accountTo;
    private String accountNameTo;
    private String branchNameTo;
    /**
     * tranAmount and accountBalance are kept as text, so any sum or comparison needs parsing and a
     * null check first.
     */
    private String tranAmount;
    private String accountBalance;
    /**
     * Stored and returned unchanged; none of its codes are read here.
     */
    private String cdfg;
    private String tranType;
    /**
     * tranDate and tranTime are separate strings, so a single timestamp has to be built from both
     * by the caller.
     */
    private String tranDate;
    private String tranTime;
    /**
     * Returned as given by getHostFlw; nothing here checks it for uniqueness.
     */
    private String hostFlw;
    private String note;

    public void setAccountFrom(String accountFrom) {
        this.accountFrom = accountFrom;
    }

    public String getAccountFrom() {
        return accountFrom;
    }

    public void setFirmId(String firmId) {
        this.firmId = firmId;
    }

    public String getFirmId() {
        return firmId;
    }

    public void setFirmName(String firmName) {
        this.firmName = firmName;
    }

    public String getFirmName() {
        return firmName;
    }

    public void setAccountTo(String accountTo) {
        this.accountTo = accountTo;
    }

    public String getAccountTo() {
        return accountTo;
    }

    public String getAccountNameTo() {
        return accountNameTo;
    }

    public void setAccountNameTo(String accountNameTo) {
        this.accountNameTo = accountNameTo;
    }

    public void setBranchNameTo(String branchNameTo) {
        this.branchNameTo = branchNameTo;
    }

    public String getBranchNameTo() {
        return branchNameTo;
    }

    public void setTranAmount(String tranAmount) {
        this.tranAmount = tranAmount;
    }

    public String getTranAmount() {
        return tranAmount;
    }

    public void setAccountBalance(String accountBalance) {
        this.accountBalance = accountBalance;
    }

    public String getAccountBalance() {
        return accountBalance;
    }

    public void setCdfg(String cdfg) {
        this.cdfg = cdfg;
    }

    public String getCdfg() {
        return cdfg;
    }

    public void setTranType(String tranType) {
        this.tranType = tranType;
    }

    public String getTranType() {
        return tranType;
    }

    public void setTranDate(String tranDate) {
        this.tranDate = tranDate;
    }

    public String getTranDate() {
        return tranDate;
    }

    public void setTranTime(String tranTime) {
        this.tranTime = tranTime;
    }

    public String getTranTime() {
        return tranTime;
    }

    public void setHostFlw(String hostFlw) {
        this.hostFlw = hostFlw;
    }

    public String getHostFlw() {
        return hostFlw;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNote() {
        return note;
    }
}
