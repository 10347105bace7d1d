package com.nortevio.ytxmobile.trade.holding.detail;

import com.belromex.trade2.model.TradeHoldingOrder;

import rx.functions.Func2;

/**
 * A stateless shared two-argument function that returns the Integer from compareByOpenDate, the form Rx
 * sorting operators take. Both arguments must be TradeHoldingOrder.
 */
final class HoldingOrderComparator implements Func2 {
   private static final HoldingOrderComparator INSTANCE = new HoldingOrderComparator();

   public static Func2 getInstance() {
      return INSTANCE;
   }

   private HoldingOrderComparator() {
   }

   @Override
   public Object call(Object first, Object second) {
      TradeHoldingOrder firstOrder = (TradeHoldingOrder) first;

      TradeHoldingOrder order = (TradeHoldingOrder) second;
      return HoldingDetailActivity.compareByOpenDate(firstOrder, order);

   }
}
