/*
 * Keeps the seven public text views of one funds flow report row, which the adapter fills for each
 * position.
 */
package com.midalin.trade.adapter;

import android.widget.TextView;

/**
 * Row cache stored as the view tag of a funds flow report row.
 */
class FundsFlowHolder {

    public TextView dateText;
    public TextView typeText;
    public TextView profitText;
    public TextView tradeTypeText;
    public TextView descriptText;
    public TextView casdFlowText;
    public TextView tradeCodeText;

    /**
     * All seven parameters are TextView, so only this order keeps, for example, the profit view
     * out of the date field.
     */
    FundsFlowHolder(TextView dateText, TextView typeText, TextView profitText, TextView tradeTypeText, TextView descriptText, TextView casdFlowText, TextView tradeCodeText) {
        this.dateText = dateText;
        this.typeText = typeText;
        this.profitText = profitText;
        this.tradeTypeText = tradeTypeText;
        this.descriptText = descriptText;
        this.casdFlowText = casdFlowText;
        this.tradeCodeText = tradeCodeText;
    }
}
