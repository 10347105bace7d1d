/*
 * Resolves the quote server address. loadConfig parses the asset into a static Config, and getHost
 * and getPort read from it, unless the system property ytx.host is set; that property overrides
 * both, with the port then taken from STAND_IN_PORT.
 */
package com.nortevio.quotation;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Address of the quote push server, read from the asset config/quotation_config.json. When the system property
 * "ytx.host" is set, that host and the stand-in's port are used instead.
 */
public class QuotationConfig {

    private static final String ASSET = "config/quotation_config.json";
    private static final int STAND_IN_PORT = 18091;

    private static volatile Config config;

    private static class Config {
        String host;
        int port;
    }

    public static void loadConfig(Context context) {
        // A missing or unreadable asset is only logged and config stays as it was (null on a first
        // load), so getHost gives null and getPort gives 0 unless ytx.host is set.
        try (Reader reader = new InputStreamReader(context.getAssets().open(ASSET), "UTF-8")) {
            config = new Gson().fromJson(reader, Config.class);
        } catch (IOException e) {
            android.util.Log.w("QuotationConfig", "no " + ASSET, e);
        }
    }

    static boolean isLoaded() {
        return config != null;
    }

    public static String getHost() {
        String host = System.getProperty("ytx.host");
        if (!TextUtils.isEmpty(host)) {
            return host;
        }
        return config == null ? null : config.host;
    }

    public static int getPort() {
        if (!TextUtils.isEmpty(System.getProperty("ytx.host"))) {
            return STAND_IN_PORT;
        }
        return config == null ? 0 : config.port;
    }
}
