/*
 * Stand-in for Umeng's online configuration agent (com.umeng.onlineconfig, not served by any registry): there is no
 * config service here, so each key is answered from the settings file the app ships, assets/online_config.properties
 * (UTF-8); a key it lacks answers "" and the caller falls back to its own default.
 */
package com.umeng.onlineconfig;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class OnlineConfigAgent {

    static final String FILE = "online_config.properties";

    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    private Properties params;

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    public synchronized String getConfigParams(Context context, String key) {
        if (params == null) {
            params = new Properties();
            try (InputStream in = context.getAssets().open(FILE)) {
                params.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            } catch (IOException e) {
                // no settings file: every key falls back to the caller's default
            }
        }
        return key == null ? "" : params.getProperty(key, "");
    }

    public void removeOnlineConfigListener() {
        // no update listener is ever registered: the settings file does not change while the app runs
    }
}
