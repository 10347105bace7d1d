/*
 * Reply type whose body deserializes into a list of TradeFundsFlow entries.
 */
package com.belromex.trade2.model.result;

import com.belromex.trade2.model.TradeFundsFlow;

import java.util.List;

public class EventQueryFundsFlowResult  extends Result <List<TradeFundsFlow>> {
}
