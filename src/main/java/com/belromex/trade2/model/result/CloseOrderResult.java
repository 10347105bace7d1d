/*
 * Reply type whose body deserializes into one TradeCurrentCloseOrder.
 */
package com.belromex.trade2.model.result;

import com.belromex.trade2.model.TradeCurrentCloseOrder;

public class CloseOrderResult extends Result<TradeCurrentCloseOrder> {
}
