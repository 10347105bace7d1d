/*
 * Pulls the list of current close orders out of a current-close-orders result through the
 * fragment's extractBody, wrapped as an RxJava Func1 that can be passed to map. It is stateless,
 * so getInstance serves every caller the same instance, and the private constructor prevents
 * others.
 */
package com.nortevio.ytxmobile.trade.order;

import com.belromex.trade2.model.TradeCurrentCloseOrder;
import com.belromex.trade2.model.result.CurrentCloseOrdersResult;

import java.util.List;

import rx.functions.Func1;

final class CloseOrdersResultMapper implements Func1<CurrentCloseOrdersResult, List<TradeCurrentCloseOrder>> {
    private static final CloseOrdersResultMapper INSTANCE = new CloseOrdersResultMapper();

    private CloseOrdersResultMapper() {
    }

    public static Func1<CurrentCloseOrdersResult, List<TradeCurrentCloseOrder>> getInstance() {
        return INSTANCE;
    }

    @Override
    public List<TradeCurrentCloseOrder> call(CurrentCloseOrdersResult currentCloseOrdersResult) {
        return CloseOrderHistoryFragment.extractBody(currentCloseOrdersResult);
    }
}
