/*
 * Reply type whose body deserializes into one TradeHoldingOrder.
 */
package com.belromex.trade2.model.result;

import com.belromex.trade2.model.TradeHoldingOrder;

public class HoldingOrderResult extends Result<TradeHoldingOrder> {
}
