/*
 * Reply type whose body deserializes into a list of TradeGoodsInfo entries.
 */
package com.belromex.trade2.model.result;

import com.belromex.trade2.model.TradeGoodsInfo;

import java.util.List;

public class GoodsResult extends Result<List<TradeGoodsInfo>> {
}
