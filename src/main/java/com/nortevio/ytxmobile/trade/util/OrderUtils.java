/*
 * Small helpers for limit orders: a status test that is true only for LIMIT_ORDER_UNSETTLED, and a
 * formatter that renders the creation time as 24-hour HH:mm:ss with no date part.
 */
package com.nortevio.ytxmobile.trade.util;

import com.nortevio.tools.DateUtils2;
import com.belromex.trade2.model.TradeLimitOrder;

public class OrderUtils {
  public static boolean isUnsettled(TradeLimitOrder order) {
    switch (order.status) {
      case LIMIT_ORDER_UNSETTLED:
        return true;
      default:
        return false;
    }
  }

  public static String formatCreateTime(TradeLimitOrder order) {
    return DateUtils2.format(order.getTransformCreateDate(), "HH:mm:ss");
  }
}
