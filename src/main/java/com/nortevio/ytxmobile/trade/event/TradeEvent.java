/*
 * Plain event objects that hold trade state changes: a login success that can carry an optional
 * payload, a login request, a buy click, the result of creating a limit order, the server
 * connection state and the market status. They have public fields and no behaviour beyond their
 * constructors.
 */
package com.nortevio.ytxmobile.trade.event;

import com.belromex.trade2.model.e.MarketStatusType;
import com.belromex.trade2.model.result.Result;

public class TradeEvent {

    public static class TradeLoginSuccessEvent {
        public Object intentData;

        /**
         * intentData is stored as given; the no-argument constructor leaves it null, so readers
         * must handle both cases.
         */
        public TradeLoginSuccessEvent(Object intentData) {
            this.intentData = intentData;
        }

        public TradeLoginSuccessEvent() {
        }
    }

    public static class NeedLoginEvent {

    }

    public static class TradeBuyClickEvent {

    }

    public static class OnCreateLimitOrder{

        public Result result;

        public OnCreateLimitOrder(Result result){
            this.result = result;
        }
    }

    public static class TradeServeStatusChanged{
        /**
         * true means the trade server connection is up and false means it has dropped.
         */
        public boolean isConnected;
        public TradeServeStatusChanged(boolean isConnected){
            this.isConnected = isConnected;
        }
    }

    public static class TradeMarketStatusChanged{
        public MarketStatusType status;
        public TradeMarketStatusChanged(MarketStatusType status){this.status=status;}
    }
}
