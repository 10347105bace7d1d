/*
 * Reply type whose body deserializes into a list of TradeCloseHistoryOrder entries.
 */
package com.belromex.trade2.model.result;

import com.belromex.trade2.model.TradeCloseHistoryOrder;

import java.util.List;

public class EventCloseHistoryOrderResult extends Result<List<TradeCloseHistoryOrder>> {
}
