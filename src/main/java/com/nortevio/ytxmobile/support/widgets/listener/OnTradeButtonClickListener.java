/*
 * Callbacks for TradeButton: onTradeClick fires on click, and the navigator receives the listener.
 */
package com.nortevio.ytxmobile.support.widgets.listener;

public interface OnTradeButtonClickListener {

    void onTradeClick();

    void afterFastLogin();

    void afterGotoOpenAcc();

    void afterGotoTrade();
}
