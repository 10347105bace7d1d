/*
 * Reply type whose body deserializes into a list of TradeDelivery entries.
 */
package com.belromex.trade2.model.result;

import com.belromex.trade2.model.TradeDelivery;

import java.util.List;

public class DeliveryOrdersResult extends Result <List<TradeDelivery>>{
}
