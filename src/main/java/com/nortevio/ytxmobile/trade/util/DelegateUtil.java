/*
 * Helpers for limit-order rows: the creation time is formatted as hours, minutes and seconds, and
 * the cancel action applies only to orders in LIMIT_ORDER_UNSETTLED.
 */
package com.nortevio.ytxmobile.trade.util;

import com.nortevio.tools.DateUtils2;
import com.belromex.trade2.model.TradeLimitOrder;

public class DelegateUtil {

    private static final String DATE_TIME_FORMATTER = "HH:mm:ss";

    public static String formatTime(TradeLimitOrder order) {
        return DateUtils2.format(order.getTransformCreateDate(), DATE_TIME_FORMATTER);
    }

    public static boolean canShowCancel(TradeLimitOrder order) {
        switch (order.status) {
            case LIMIT_ORDER_UNSETTLED:
                return true;
        }
        return false;
    }
}
