/*
 * Keeps the nine text views of a bank receipt row. Trade date and trade time have separate views,
 * and the counterpart's account and name are separate too.
 */
package com.midalin.trade.adapter;

import android.widget.TextView;

/**
 * Row cache of one bank receipt row (the view tag).
 */
class BankFundReceiptHolder {

    TextView affiliatedAccount;
    TextView tradeAmount;
    TextView tradeType;
    TextView loanFlag;
    TextView tradeDate;
    TextView tradeTime;
    TextView reciprocalAccount;
    TextView reciprocalAccountName;
    TextView verifyCode;

    /**
     * Every parameter is a TextView, so an argument passed in the wrong slot still compiles and
     * fills the wrong field. The order here is the contract.
     */
    BankFundReceiptHolder(TextView affiliatedAccount, TextView tradeAmount, TextView tradeType, TextView loanFlag, TextView tradeDate, TextView tradeTime, TextView reciprocalAccount, TextView reciprocalAccountName, TextView verifyCode) {
        this.affiliatedAccount = affiliatedAccount;
        this.tradeAmount = tradeAmount;
        this.tradeType = tradeType;
        this.loanFlag = loanFlag;
        this.tradeDate = tradeDate;
        this.tradeTime = tradeTime;
        this.reciprocalAccount = reciprocalAccount;
        this.reciprocalAccountName = reciprocalAccountName;
        this.verifyCode = verifyCode;
    }
}
