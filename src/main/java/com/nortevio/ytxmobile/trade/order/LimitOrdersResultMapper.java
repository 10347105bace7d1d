/*
 * Turns a current-limit-orders result into an Observable of single limit orders by delegating to
 * the limit order history fragment's toObservable, wrapped as an RxJava Func1 in the shape flatMap
 * takes. One stateless instance is shared through getInstance.
 */
package com.nortevio.ytxmobile.trade.order;

import com.belromex.trade2.model.TradeLimitOrder;
import com.belromex.trade2.model.result.CurrentLimitOrdersResult;

import rx.Observable;
import rx.functions.Func1;

final class LimitOrdersResultMapper implements Func1<CurrentLimitOrdersResult, Observable<TradeLimitOrder>> {
    private static final LimitOrdersResultMapper INSTANCE = new LimitOrdersResultMapper();

    private LimitOrdersResultMapper() {
    }

    public static Func1<CurrentLimitOrdersResult, Observable<TradeLimitOrder>> getInstance() {
        return INSTANCE;
    }


    @Override
    public Observable<TradeLimitOrder> call(CurrentLimitOrdersResult currentLimitOrdersResult) {
        return LimitOrderHistoryFragment.toObservable(currentLimitOrdersResult);
    }
}
