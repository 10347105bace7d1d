/*
 * Lets closed-history orders be ordered wherever RxJava 1 takes a Func2 comparison that returns an
 * Integer, such as toSortedList. It keeps no state, so the one instance built at class load is
 * shared through getInstance, and the private constructor stops any other from being made.
 */
package com.nortevio.ytxmobile.trade.order;

import com.belromex.trade2.model.TradeCloseHistoryOrder;

import rx.functions.Func2;

final class CloseHistoryOrderComparator implements Func2<TradeCloseHistoryOrder, TradeCloseHistoryOrder, Integer> {
    private static final CloseHistoryOrderComparator INSTANCE = new CloseHistoryOrderComparator();

    private CloseHistoryOrderComparator() {
    }

    public static Func2<TradeCloseHistoryOrder, TradeCloseHistoryOrder, Integer> getInstance() {
        return INSTANCE;
    }

    @Override
    public Integer call(TradeCloseHistoryOrder lhs, TradeCloseHistoryOrder rhs) {
        // The ordering comes from CloseOrderHistoryFragment.compareHistoryOrders; this class
        // only wraps it.
        return CloseOrderHistoryFragment.compareHistoryOrders(lhs, rhs);
    }
}
