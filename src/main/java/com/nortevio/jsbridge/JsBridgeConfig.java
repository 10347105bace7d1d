/*
 * Keeps an app version string in static state for any caller to set or read.
 */
package com.nortevio.jsbridge;

public class JsBridgeConfig {

    private static String appVersion;

    public static void initAppVersion(String version) {
        appVersion = version;
    }

    public static String getAppVersion() {
        return appVersion;
    }
}
