/*
 * Wraps a response code and a list of trade orders. Each order carries its instrument, target
 * points, direction, prices, times, author and position.
 */
package com.nortevio.data;

import java.util.ArrayList;

public class TradePlanOrderListResult {

    public int code;
    public Data data;

    public class Data {
        public ArrayList<Order> list;

        public class Order {
            public String tradingVarieties;
            public String tradingVarietiesName;
            public double targetProfitPoint;
            public double targetLosePoint;
            public int direction;
            public double positionRateOfReturn;
            public long openTime;
            public long closeTime;
            public double createTradingPrice;
            public double sellTradingPrice;

            public String authorNickName;
            public String authorImageUrl;
            public String remark;
            public int position;

            /**
             * A zero sell price means the order is still open. A price of 0 gives false and 3.5
             * gives true, and the field is 0 by default when nothing is assigned.
             */
            public boolean isCloseOrder() {
                return sellTradingPrice != 0;
            }

            public int getDirection() {
                return direction;
            }
        }
    }
}
