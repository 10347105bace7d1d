/*
 * Stand-in for the AdHoc A/B-testing SDK's AdhocTracker (com.adhoc.adhocsdk, not served by any registry): there is
 * no experiment service, so a flag answers the value that stubs/standin/adhoc_flags.json sets for it (read once, as
 * the default's type), else the caller's default; stats go nowhere.
 */
package com.adhoc.adhocsdk;

import android.content.Context;

import com.adhoc.config.AdhocConfig;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class AdhocTracker {

    private static JsonObject flags;

    private AdhocTracker() {
    }

    public static void init(AdhocConfig config) {
    }

    public static void incrementStat(Context context, String key, int value) {
    }

    @SuppressWarnings("unchecked")
    public static <T> T getFlag(String key, T defaultValue) {
        JsonElement value = flags().get(key);
        if (value == null || defaultValue == null) {
            return defaultValue;
        }
        return (T) new Gson().fromJson(value, defaultValue.getClass());
    }

    private static synchronized JsonObject flags() {
        if (flags == null) {
            try (InputStream in = AdhocTracker.class.getResourceAsStream("/standin/adhoc_flags.json")) {
                flags = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return flags;
    }
}
