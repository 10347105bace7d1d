/*
 * Plain holder for one saved trade account: account, trade environment, amount and type. All of
 * them are strings, read and written through getters and setters without checks.
 */
package com.midalin.core.model.business;

/**
 * 本机保存的一个交易账号（账号、交易环境、资金、账号类型）
 */
public class AccountModel {
    private String account;
    private String tradeEnvironment;
    /**
     * Amount is kept as text; callers parse it if they need a number.
     */
    private String amount;
    private String type;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getTradeEnvironment() {
        return tradeEnvironment;
    }

    public void setTradeEnvironment(String tradeEnvironment) {
        this.tradeEnvironment = tradeEnvironment;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
