/*
 * Holds a status code, an error message and the data of one plan answer; the getters return the
 * fields as stored, with no defaults.
 */
package com.nortevio.data;

/**
 * The current trade plan of a live room.
 */
public class TradePlanSingleResult {
    public int code;
    public String errMsg;
    public Data data;

    public int getCode() {
        return code;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        public String code;
        public String name;
        public String anchorNickname;
        public String anchorImageUrl;
        public int alreadyRunDays;
        public int recentDays;
        /**
         * Rates of return as floats, kept as sent; nothing here scales them to percent.
         */
        public float totalPositionRateOfReturn;
        public float upPeriodTotalPositionRateOfReturn;
        public int joinUserNumber;
    }
}
