package com.nortevio.ytxmobile.trade.holding.detail;

import java.util.List;

import rx.functions.Func1;

/**
 * A stateless shared instance. The input must be a List, and the result is whatever
 * HoldingDetailActivity.toObservable returns for it.
 */
final class HoldingOrderListMapper implements Func1 {
   private static final HoldingOrderListMapper INSTANCE = new HoldingOrderListMapper();

   public static Func1 getInstance() {
      return INSTANCE;
   }

   private HoldingOrderListMapper() {
   }

   @Override
   public Object call(Object object) {
      List list = (List) object;

      return HoldingDetailActivity.toObservable(list);
   }
}
