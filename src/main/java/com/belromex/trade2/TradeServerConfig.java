package com.belromex.trade2;

/**
 * 服务器配置
 */
public class TradeServerConfig {

    public static String host(boolean isTest) {
        return isTest ? "203.0.113.10" : "tradeserver.example";
    }

    public static int port(boolean isTest) {
        return isTest ? 9401 : 8401;
    }

    public static String baseUrl(boolean isTest) {
        return "http://" + host(isTest) + ":" + port(isTest);
    }
}
