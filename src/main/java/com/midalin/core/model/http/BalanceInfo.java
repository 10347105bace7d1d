package com.midalin.core.model.http;

public class BalanceInfo extends BaseResponse {
    private String balance;
    private String usableBalance;
    private String usableMoney;
    private String frozenMoney;

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setUsableBalance(String usableBalance) {
        this.usableBalance = usableBalance;
    }

    public void setUsableMoney(String usableMoney) {
        this.usableMoney = usableMoney;
    }

    public void setFrozenMoney(String frozenMoney) {
        this.frozenMoney = frozenMoney;
    }
}
