/*
 * Orders current close orders by close date through the fragment's compareByCloseDate, wrapped as
 * an RxJava Func2 for anywhere RxJava 1 takes a comparison function. getInstance always returns
 * the single stateless instance built at class load.
 */
package com.nortevio.ytxmobile.trade.order;

import com.belromex.trade2.model.TradeCurrentCloseOrder;

import rx.functions.Func2;

final class CurrentCloseOrderComparator implements Func2<TradeCurrentCloseOrder, TradeCurrentCloseOrder, Integer> {

    private static final CurrentCloseOrderComparator INSTANCE = new CurrentCloseOrderComparator();

    private CurrentCloseOrderComparator() {
    }

    public static Func2<TradeCurrentCloseOrder, TradeCurrentCloseOrder, Integer> getInstance() {
        return INSTANCE;
    }

    @Override
    public Integer call(TradeCurrentCloseOrder lhs, TradeCurrentCloseOrder rhs) {
        return CloseOrderHistoryFragment.compareByCloseDate(lhs, rhs);
    }
}
