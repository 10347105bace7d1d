/*
 * Reply type whose body deserializes into a single TradeHoldingSum rather than a list.
 */
package com.belromex.trade2.model.result;

import com.belromex.trade2.model.TradeHoldingSum;

public class AppointHoldingSumResult extends Result<TradeHoldingSum> {
}
