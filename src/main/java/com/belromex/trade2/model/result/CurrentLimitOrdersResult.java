/*
 * Reply type whose body deserializes into a list of TradeLimitOrder entries.
 */
package com.belromex.trade2.model.result;

import com.belromex.trade2.model.TradeLimitOrder;

import java.util.List;

public class CurrentLimitOrdersResult extends Result<List<TradeLimitOrder>> {
}
