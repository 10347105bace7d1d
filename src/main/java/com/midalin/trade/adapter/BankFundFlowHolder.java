/*
 * Keeps the eight text views of one bank fund flow row, so a recycled row is refilled through
 * these fields instead of new view lookups.
 */
package com.midalin.trade.adapter;

import android.widget.TextView;

/**
 * Row cache of one bank fund flow row (the view tag).
 */
class BankFundFlowHolder {

    TextView no;
    TextView reciprocalAccount;
    TextView affiliatedAccount;
    TextView tradeAmount;
    TextView accountBalance;
    TextView loanFlag;
    TextView tradeType;
    TextView tradeTime;

    /**
     * All eight parameters are TextView, so the compiler cannot catch two swapped arguments.
     * Callers must keep this order.
     */
    BankFundFlowHolder(TextView no, TextView reciprocalAccount, TextView affiliatedAccount, TextView tradeAmount, TextView accountBalance, TextView loanFlag, TextView tradeType, TextView tradeTime) {
        this.no = no;
        this.reciprocalAccount = reciprocalAccount;
        this.affiliatedAccount = affiliatedAccount;
        this.tradeAmount = tradeAmount;
        this.accountBalance = accountBalance;
        this.loanFlag = loanFlag;
        this.tradeType = tradeType;
        this.tradeTime = tradeTime;
    }
}
