/*
 * Wraps an unread count and a currentTime value under data, together with a response code.
 */
package com.nortevio.data;

public class TradePlanUnReadResult {

    public int code;
    public Data data;

    public class Data {
        public long currentTime;
        public int unReadCount;
    }
}
