/*
 * Callback that receives one parsed Result subtype per trade event.
 */
package com.belromex.trade2.listener;

import com.belromex.trade2.model.result.Result;

public interface OnTradeEventListener<R extends Result> {
    void onEvent(R result);
}
