/*
 * Reply type whose body deserializes into a list of TradeGoodsConfig entries.
 */
package com.belromex.trade2.model.result;

import com.belromex.trade2.model.TradeGoodsConfig;

import java.util.List;

public class OrderConfigResult extends Result<List<TradeGoodsConfig>> {

}
