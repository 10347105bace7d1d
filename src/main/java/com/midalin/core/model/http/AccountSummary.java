package com.midalin.core.model.http;

public class AccountSummary extends BaseResponse {
    private String accountNo;
    private String accountName;
    private String firmId;
    private String todayPaymentIn;
    private String todayPaymentOut;
    private String todaySettleFee;
    private String frozenMargin;
    private String todayPenalty;

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setFirmId(String firmId) {
        this.firmId = firmId;
    }

    public void setTodayPaymentIn(String todayPaymentIn) {
        this.todayPaymentIn = todayPaymentIn;
    }

    public void setTodayPaymentOut(String todayPaymentOut) {
        this.todayPaymentOut = todayPaymentOut;
    }

    public void setTodaySettleFee(String todaySettleFee) {
        this.todaySettleFee = todaySettleFee;
    }

    public void setFrozenMargin(String frozenMargin) {
        this.frozenMargin = frozenMargin;
    }

    public void setTodayPenalty(String todayPenalty) {
        this.todayPenalty = todayPenalty;
    }
}
