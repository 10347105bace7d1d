/*
 * Builds the relay base URL, picking host and port together from one debug flag.
 */
package com.belromex.trade2;

public class TradeDomain {
    public static String getHost(boolean isDebug) {
        return isDebug ? "203.0.113.3" : "trade-relay.example";
    }

    public static int getPort(boolean isDebug) {
        return isDebug ? 9401 : 8401;
    }

    public static String getDomain(boolean isDebug) {
        // Both calls share the flag, so the debug host is always paired with the debug port.
        return "http://" + getHost(isDebug) + ":" + getPort(isDebug);
    }
}
