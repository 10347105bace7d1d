package com.midalin.core.model.http;

import java.util.List;

public class BankListResult extends BaseResponse {
    private String fundsPwd;
    private List<BankRecord> bankList;

    public void setFundsPwd(String fundsPwd) {
        this.fundsPwd = fundsPwd;
    }

    public void setBankList(List<BankRecord> bankList) {
        this.bankList = bankList;
    }
}
