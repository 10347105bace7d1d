package com.midalin.trade.control;

/**
 * What the last heartbeat told about the trading day: the count (StockInfo's, the market's status)
 * and the server time. V3HeartService sets it and resets it when it stops.
 */
public class TradeControl {

	private static int count = 0;
	private static long timestamp = 0;

	public static void setCount(int c) {
		count = c;
	}

	public static int getCount() {
		return count;
	}

	public static void setTimestamp(long t) {
		timestamp = t;
	}

	public static long getTimestamp() {
		return timestamp;
	}

	public static void reset() {
		count = 0;
		timestamp = 0;
	}
}
