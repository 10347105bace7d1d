/*
 * Adapts a HoldingDetailActivity check into an Rx Func1: each call casts its argument to
 * TradeHoldingOrder and returns the activity's isOrderIncluded answer, so the activity's current
 * state decides the result.
 */
package com.nortevio.ytxmobile.trade.holding.detail;

import com.belromex.trade2.model.TradeHoldingOrder;

import rx.functions.Func1;

final class ActivityOrderFuncE implements Func1 {
   private final HoldingDetailActivity activity;

   public static Func1 create(HoldingDetailActivity activity) {
      return new ActivityOrderFuncE(activity);
   }

   private ActivityOrderFuncE(HoldingDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public Object call(Object object) {
      // Any argument that is not a TradeHoldingOrder fails here with ClassCastException.
      TradeHoldingOrder order = (TradeHoldingOrder) object;

      return activity.isOrderIncluded(order);
   }
}
