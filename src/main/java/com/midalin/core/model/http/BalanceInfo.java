/*
 * Reply with an account's balance, usable balance, usable money and frozen money, all held as
 * strings.
 */
package com.midalin.core.model.http;

/**
 * Values are null until set, and nothing checks that they are numbers.
 */
public class BalanceInfo extends BaseResponse {
    private String balance;
    private String usableBalance;
    private String usableMoney;
    private String frozenMoney;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getUsableBalance() {
        return usableBalance;
    }

    public void setUsableBalance(String usableBalance) {
        this.usableBalance = usableBalance;
    }

    public String getUsableMoney() {
        return usableMoney;
    }

    public void setUsableMoney(String usableMoney) {
        this.usableMoney = usableMoney;
    }

    public String getFrozenMoney() {
        return frozenMoney;
    }

    public void setFrozenMoney(String frozenMoney) {
        this.frozenMoney = frozenMoney;
    }
}
