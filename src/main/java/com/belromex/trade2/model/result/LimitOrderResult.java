/*
 * Reply type whose body deserializes into one TradeLimitOrder.
 */
package com.belromex.trade2.model.result;

import com.belromex.trade2.model.TradeLimitOrder;

public class LimitOrderResult extends Result<TradeLimitOrder> {
}
