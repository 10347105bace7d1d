/*
 * Reply type whose body deserializes into a list of TradeHoldingOrder entries.
 */
package com.belromex.trade2.model.result;

import com.belromex.trade2.model.TradeHoldingOrder;

import java.util.List;

public class CurrentHoldingOrdersResult extends Result<List<TradeHoldingOrder>> {
}
