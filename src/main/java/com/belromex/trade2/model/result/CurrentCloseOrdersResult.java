/*
 * Reply type whose body deserializes into a list of TradeCurrentCloseOrder entries.
 */
package com.belromex.trade2.model.result;

import com.belromex.trade2.model.TradeCurrentCloseOrder;

import java.util.List;

public class CurrentCloseOrdersResult extends Result<List<TradeCurrentCloseOrder>> {
}
