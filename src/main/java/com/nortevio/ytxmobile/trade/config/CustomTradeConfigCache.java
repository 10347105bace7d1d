/*
 * Loads a map from category key to CustomTradeConfig the first time any lookup runs, and then
 * serves every lookup from a static field. The JSON is taken from the online config parameter
 * custom_trade_config; when that parameter is empty, it is read from the bundled asset file
 * instead. The map is loaded without locking.
 */
package com.nortevio.ytxmobile.trade.config;

import android.content.Context;
import android.text.TextUtils;

import com.nortevio.tools.FileUtil;
import com.nortevio.ytxmobile.trade.data.CustomTradeConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.lang.reflect.Type;
import java.util.Map;

public class CustomTradeConfigCache {
    /**
     * Null until the first getConfig call succeeds in loading a map.
     */
    private static Map<String,CustomTradeConfig> configMap;

    public static CustomTradeConfig getConfig(Context context, String category) {
        // Returns null for a category key that is not in the map.
        return getConfigs(context).get(category);
    }

    private static Map<String, CustomTradeConfig> getConfigs(Context context) {
        if (configMap != null) {
            return configMap;
        }

        // The asset is read only when the online value is empty, so a non-empty online value
        // completely replaces the bundled file.
        configMap = loadFromOnlineConfig(context);
        if (configMap == null) {
            configMap = loadFromAsset(context);
        }

        return configMap;
    }

    private static Map<String, CustomTradeConfig> loadFromOnlineConfig(Context context) {
        String config = OnlineConfigAgent.getInstance().getConfigParams(context, "custom_trade_config");
        if (TextUtils.isEmpty(config)){
            return null;
        }

        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic map type, so Gson builds
        // CustomTradeConfig values rather than plain maps.
        Type type = new TypeToken<Map<String, CustomTradeConfig>>(){}.getType();
        return NBSGsonInstrumentation.fromJson(gson, config, type);
    }

    private static Map<String, CustomTradeConfig> loadFromAsset(Context context) {
        String string = FileUtil.toStringFromAsset(context, "config/custom_trade_config.json");
        Gson gson = new Gson();
        Type type = new TypeToken<Map<String, CustomTradeConfig>>(){}.getType();
        return NBSGsonInstrumentation.fromJson(gson, string, type);

    }
}
