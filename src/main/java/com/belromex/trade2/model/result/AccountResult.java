/*
 * Reply type whose body deserializes into one TradeAccountInfo alongside the inherited status
 * fields.
 */
package com.belromex.trade2.model.result;

import com.belromex.trade2.model.TradeAccountInfo;

public class AccountResult extends Result<TradeAccountInfo> {
}
