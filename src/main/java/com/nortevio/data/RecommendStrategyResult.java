package com.nortevio.data;

/**
 * The strategy recommended for a live room.
 */
public class RecommendStrategyResult {
    public int code;
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public String parentCode;
        public long tradingTime;
    }
}
