/*
 * Builds the address of each service from its DomainType, the company name set by setDOMAIN and
 * the debug flag. A REST address is scheme, host and path, where the host is the type's label,
 * then "test." in debug, then the company, then ".example". When the ytx.host system property is
 * set, REST types become http on port 18080 with the same path, and CHAT becomes that host on port
 * 18092. The property is read on every call.
 */
package com.belromex.library.provider;

import com.nortevio.data.e.Server;

/**
 * 各服务的地址。主机按公司（服务器）和环境区分，例如 MAS 在 YG 的正式环境是 http://mas.yg.example/。
 * 设置了系统属性 ytx.host 时，地址指向该主机上的替身服务（REST 18080，聊天 18092），路径不变。
 */
public class Domain {

    public enum DomainType {
        MAS("http", "mas", "/"),
        HOME_PAGE("http", "content", "/"),
        TRADE_PLAN("http", "plan", "/"),
        WWW("http", "www", "/"),
        WARNING_SETTING("http", "warning", "/"),
        JRY("http", "jry", "/"),
        QUOTES("http", "quotes", "/"),
        MOBILE_SERVICE("http", "mobile", "/"),
        LIVE("http", "live", "/"),
        OPEN_ACCOUNT("http", "open", "/"),
        YG_MIDDLE_PAN("http", "ttmd", "/"),
        OPEN("http", "openapi", "/"),
        STATISTICS("http", "stat", "/"),
        EASE_CHAT_FILES("http", "files", "/easechat"),
        OPEN_ACCOUNT_PAGE("https", "open", "/account/index.html"),
        TRADE_KNOWLEDGE_PAGE("https", "www", "/knowledge/index.html"),
        /**
         * "host:port" of the chat socket, no scheme
         */
        CHAT(null, "chat", null);

        /**
         * Null only for CHAT, whose address get builds without scheme or path.
         */
        private final String scheme;
        private final String host;
        private final String path;

        DomainType(String scheme, String host, String path) {
            this.scheme = scheme;
            this.host = host;
            this.path = path;
        }
    }

    private static final int CHAT_PORT = 9099;
    private static final int STAND_IN_REST_PORT = 18080;
    private static final int STAND_IN_CHAT_PORT = 18092;

    private static boolean isDebug;
    /**
     * Stays yg until setDOMAIN gives a server name.
     */
    private static String company = "yg";

    public static void setIsDebug(boolean debug) {
        isDebug = debug;
    }

    public static void setDOMAIN(Server server) {
        company = server.getName();
    }

    public static String get(DomainType type) {
        String standIn = System.getProperty("ytx.host");
        // Example: HOME_PAGE with debug on and company yg gives content.test.yg.example.
        String host = type.host + "." + (isDebug ? "test." : "") + company + ".example";
        if (type == DomainType.CHAT) {
            // CHAT gives host:port with no scheme, e.g. chat.yg.example:9099, or the ytx.host
            // value with :18092.
            return standIn != null ? standIn + ":" + STAND_IN_CHAT_PORT : host + ":" + CHAT_PORT;
        }
        if (standIn != null) {
            return "http://" + standIn + ":" + STAND_IN_REST_PORT + type.path;
        }
        return type.scheme + "://" + host + type.path;
    }
}
