/*
 * Shared stateless Func1 that casts its input to CurrentHoldingOrdersResult and returns
 * HoldingDetailActivity.extractBody for it; call keeps no state, so one instance serves every
 * caller.
 */
package com.nortevio.ytxmobile.trade.holding.detail;

import com.belromex.trade2.model.result.CurrentHoldingOrdersResult;

import rx.functions.Func1;

final class HoldingOrdersMapper implements Func1 {
   private static final HoldingOrdersMapper INSTANCE = new HoldingOrdersMapper();

   public static Func1 getInstance() {
      return INSTANCE;
   }

   private HoldingOrdersMapper() {
   }

   @Override
   public Object call(Object object) {
      // An input of any other type fails here with ClassCastException.
      CurrentHoldingOrdersResult result = (CurrentHoldingOrdersResult) object;

      return HoldingDetailActivity.extractBody(result);
   }
}
