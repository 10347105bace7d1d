package com.midalin.trade.control;

/**
 * What the last heartbeat told about the trading day: the market's status and the server time.
 * V3HeartService sets it and resets it when it stops.
 */
public class TradeControl {

	private static int marketStatus = 0;
	private static long timestamp = 0;

	public static void setMarketStatus(int status) {
		marketStatus = status;
	}

	public static int getMarketStatus() {
		return marketStatus;
	}

	public static void setTimestamp(long time) {
		timestamp = time;
	}

	public static long getTimestamp() {
		return timestamp;
	}

	public static void reset() {
		marketStatus = 0;
		timestamp = 0;
	}
}
