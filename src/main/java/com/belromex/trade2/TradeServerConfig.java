package com.belromex.trade2;

/**
 * 服务器配置
 * Where the system property ytx.host is set, the trade socket is that host's stand-in (port 18090).
 */
public class TradeServerConfig {

    private static final int STAND_IN_PORT = 18090;

    public static String host(boolean isTest) {
        String standIn = System.getProperty("ytx.host");
        if (standIn != null) {
            return standIn;
        }
        return isTest ? "203.0.113.10" : "tradeserver.example";
    }

    public static int port(boolean isTest) {
        if (System.getProperty("ytx.host") != null) {
            return STAND_IN_PORT;
        }
        return isTest ? 9401 : 8401;
    }

    public static String baseUrl(boolean isTest) {
        return "http://" + host(isTest) + ":" + port(isTest);
    }
}
