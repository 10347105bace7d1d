/*
 * Reply with one bank funds amount, held as a string, on top of BaseResponse;
 * CacheManager.newBankFundsResult builds empty ones.
 */
package com.midalin.core.model.http;

public class BankFundsResult extends BaseResponse {
    private String bankFunds;

    public String getBankFunds() {
        return bankFunds;
    }

    public void setBankFunds(String bankFunds) {
        this.bankFunds = bankFunds;
    }
}
