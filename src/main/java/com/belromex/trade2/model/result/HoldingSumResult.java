/*
 * Reply type whose body deserializes into a list of TradeHoldingSum entries.
 */
package com.belromex.trade2.model.result;

import com.belromex.trade2.model.TradeHoldingSum;

import java.util.List;

public class HoldingSumResult extends Result<List<TradeHoldingSum>> {
}
