/*
 * Groups small state classes: two empty marker types, a holder for any object value, and a holder
 * for a market status.
 */
package com.nortevio.ytxmobile.trade.event;

import com.belromex.trade2.model.e.MarketStatusType;

public class TradeStateHolders {
    public static class IdleState {

    }

    public static class ResetState {

    }

    public static class ValueHolder {
        /**
         * Untyped, so readers must cast the value to the type they expect.
         */
        public Object value;

        public ValueHolder(){}

        public ValueHolder(Object value) {
            this.value = value;
        }
    }

    public static class MarketStatusHolder {
        public MarketStatusType marketStatus;

        public MarketStatusHolder(MarketStatusType marketStatus) {
            this.marketStatus = marketStatus;
        }
    }
}
