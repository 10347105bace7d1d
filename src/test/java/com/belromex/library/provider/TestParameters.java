package com.belromex.library.provider;

import java.util.function.Supplier;

/**
 * ApiFactory set up as the app does, for tests against the REST stand-in: the app's id, version 10.9.0, market 29,
 * opened once, no push id; the token and device id the test gives.
 */
public final class TestParameters {
    private TestParameters() {
    }

    public static void init(Supplier<String> token, Supplier<String> deviceId) {
        ApiFactory.init(new ParameterGetter() {
            @Override public long getOpenCount() { return 1; }
            @Override public String versionId() { return "10.9.0"; }
            @Override public String getToken() { return token.get(); }
            @Override public String getAppId() { return "com.nortevio.ytxmobile"; }
            @Override public String getPushId() { return null; }
            @Override public String getDeviceId() { return deviceId.get(); }
            @Override public String getMarketId() { return "29"; }
        });
    }
}
