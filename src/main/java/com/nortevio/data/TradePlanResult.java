package com.nortevio.data;

import java.util.List;

/**
 * A list answer of the trade-plan service.
 */
public class TradePlanResult<T> {
    public int code;
    public String msg;
    public List<T> data;

    /**
     * Answer to joining a trade plan.
     */
    public static class JoinCurrentPlanResult {
        public int code;
        public String msg;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
