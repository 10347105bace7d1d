/*
 * One bank-linked trade account with equity, transfer, withdrawable and in-transit amounts, bank
 * details, and the short-named fields ap, eq, iof, com, uf and fif.
 */
package com.midalin.core.model.http;

/**
 * Unlike the reply classes next to it, this class does not extend BaseResponse.
 */
public class BankAccountItem {
    /**
     * tradeAccount, initialEquity, dailyTransferTotal, withdrawable, accountType and
     * inTransitFunds have getters but no setters, so only this class or a reflection-based parser
     * can fill them.
     */
    private String tradeAccount;
    private String initialEquity;
    private String dailyTransferTotal;
    private String withdrawable;
    private String bankName;
    private String bankAccount;
    private String accountType;
    private String inTransitFunds;
    /**
     * ap, firmId, firmName, bankId, eq, iof, com and fif have setters but no getters here.
     */
    private String ap;
    private String firmId;
    private String firmName;
    private String bankId;
    private String eq;
    private String iof;
    private String com;
    private String uf;
    private String fif;

    public String getTradeAccount() {
        return tradeAccount;
    }

    public String getInitialEquity() {
        return initialEquity;
    }

    public String getDailyTransferTotal() {
        return dailyTransferTotal;
    }

    public String getWithdrawable() {
        return withdrawable;
    }

    /** The reply's UF. */
    public String getAvailableFunds() {
        // Reads the field uf, so setUf changes what this returns.
        return uf;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getInTransitFunds() {
        return inTransitFunds;
    }

    public void setAp(String ap) {
        this.ap = ap;
    }

    public void setFirmId(String firmId) {
        this.firmId = firmId;
    }

    public void setFirmName(String firmName) {
        this.firmName = firmName;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setEq(String eq) {
        this.eq = eq;
    }

    public void setIof(String iof) {
        this.iof = iof;
    }

    public void setCom(String com) {
        this.com = com;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public void setFif(String fif) {
        this.fif = fif;
    }
}
