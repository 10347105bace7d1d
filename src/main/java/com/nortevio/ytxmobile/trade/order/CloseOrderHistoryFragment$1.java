package com.nortevio.ytxmobile.trade.order;

import com.belromex.trade2.model.TradeCloseHistoryOrder;

/**
 * Order of the close history: newest close first.
 */
final class CloseOrderHistoryFragment$1 {
    private CloseOrderHistoryFragment$1() {
    }

    static Integer compareHistoryOrders(TradeCloseHistoryOrder lhs, TradeCloseHistoryOrder rhs) {
        return Long.compare(rhs.closeDate, lhs.closeDate);
    }
}
