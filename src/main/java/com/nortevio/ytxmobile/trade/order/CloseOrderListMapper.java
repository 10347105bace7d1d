/*
 * Turns one emitted list of current close orders into a stream of single orders by handing the
 * list to the fragment's toObservable, packaged as an RxJava Func1 in the shape flatMap takes. It
 * holds no state, so getInstance always returns the one shared instance.
 */
package com.nortevio.ytxmobile.trade.order;

import com.belromex.trade2.model.TradeCurrentCloseOrder;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class CloseOrderListMapper implements Func1<List<TradeCurrentCloseOrder>, Observable<TradeCurrentCloseOrder>> {
    private static final CloseOrderListMapper INSTANCE = new CloseOrderListMapper();

    private CloseOrderListMapper() {
    }

    public static Func1<List<TradeCurrentCloseOrder>, Observable<TradeCurrentCloseOrder>> getInstance() {
        return INSTANCE;
    }

    @Override
    public Observable<TradeCurrentCloseOrder> call(List<TradeCurrentCloseOrder> tradeCurrentCloseOrders) {
        return CloseOrderHistoryFragment.toObservable(tradeCurrentCloseOrders);
    }
}
