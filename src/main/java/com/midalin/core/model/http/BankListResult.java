/*
 * Reply with a funds-password field and a list of bank records. Empty ones from
 * CacheManager.newBankListResult have a null list until it is set.
 */
package com.midalin.core.model.http;

import java.util.List;

public class BankListResult extends BaseResponse {
    private String fundsPwd;
    private List<BankRecord> bankList;

    public String getFundsPwd() {
        return fundsPwd;
    }

    public void setFundsPwd(String fundsPwd) {
        this.fundsPwd = fundsPwd;
    }

    /**
     * Returns the stored list itself, so a caller's changes reach this object.
     */
    public List<BankRecord> getBankList() {
        return bankList;
    }

    public void setBankList(List<BankRecord> bankList) {
        this.bankList = bankList;
    }
}
