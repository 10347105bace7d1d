/*
 * Stand-in for the AdHoc A/B-testing SDK's AdhocTracker (com.adhoc.adhocsdk, not served by any registry): there is
 * no experiment service, so every flag answers the caller's default and stats go nowhere.
 */
package com.adhoc.adhocsdk;

import android.content.Context;

import com.adhoc.config.AdhocConfig;

public class AdhocTracker {

    private AdhocTracker() {
    }

    public static void init(AdhocConfig config) {
    }

    public static void incrementStat(Context context, String key, int value) {
    }

    public static <T> T getFlag(String key, T defaultValue) {
        return defaultValue;
    }
}
