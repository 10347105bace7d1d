/*
 * Lists trade plans, each with its room, anchor, running days and two rates of return, together
 * with a response code.
 */
package com.nortevio.data;

import java.util.ArrayList;

public class TradePlanListResult {

    public int code;
    public ArrayList<TradePlan> data;

    public class TradePlan {
        public String name;
        public String imageUrl;
        public int roomId;
        public String anchorNickname;
        public String anchorImageUrl;
        public int alreadyRunDays;
        public double upPeriodTotalPositionRateOfReturn;
        public double totalPositionRateOfReturn;
    }
}
