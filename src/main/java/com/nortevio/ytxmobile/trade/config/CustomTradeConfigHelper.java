/*
 * Looks up per-category trade settings from a map keyed by category id. The map is loaded lazily
 * on first use and then cached in a static field for the life of the process, and it is never
 * refreshed. Loading first tries the online config parameter. If that string is empty or parses to
 * null, it falls back to the JSON file bundled in the app's assets. Both sources are parsed the
 * same way, with Gson through the NBSGsonInstrumentation wrapper, into one map type.
 */
package com.nortevio.ytxmobile.trade.config;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nortevio.tools.FileUtil;
import com.nortevio.ytxmobile.trade.data.CustomTradeConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.lang.reflect.Type;
import java.util.Map;

public class CustomTradeConfigHelper {

    private static final String KEY_CUSTOM_TRADE_CONFIG = "custom_trade_config";
    private static Map<String, CustomTradeConfig> customTradeConfigMap;

    public static @NonNull
    CustomTradeConfig getCustomTradeConfig(final Context context, String categoryId) {
        // The lookup is by exact categoryId string against whichever source was loaded first.
        Map<String, CustomTradeConfig> configMap = getConfig(context);
        return configMap.get(categoryId);
    }

    private static Map<String, CustomTradeConfig> getConfig(Context context){
        // This local shadows the static cache; the static field is always named with the class
        // prefix.
        Map<String, CustomTradeConfig> customTradeConfigMap;
        if (CustomTradeConfigHelper.customTradeConfigMap != null) {
            customTradeConfigMap = CustomTradeConfigHelper.customTradeConfigMap;
        } else {
            // The online source wins; the asset is read only when the online result is null.
            CustomTradeConfigHelper.customTradeConfigMap = getConfigOnline(context);
            if (CustomTradeConfigHelper.customTradeConfigMap == null) {
                CustomTradeConfigHelper.customTradeConfigMap = loadConfigOfLocal(context);
            }
            customTradeConfigMap = CustomTradeConfigHelper.customTradeConfigMap;
        }
        return customTradeConfigMap;
    }

    private static @Nullable Map<String, CustomTradeConfig> getConfigOnline(Context context) {
        String jsonData = OnlineConfigAgent.getInstance().getConfigParams(context, KEY_CUSTOM_TRADE_CONFIG);
        // A missing or empty parameter returns null, which sends getConfig to the asset fallback.
        if (TextUtils.isEmpty(jsonData)) {
            return null;
        }
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic Map<String, CustomTradeConfig> type,
        // so Gson builds CustomTradeConfig values and not plain maps.
        Type type = new TypeToken<Map<String, CustomTradeConfig>>() {
        }.getType();
        return NBSGsonInstrumentation.fromJson(gson, jsonData, type);
    }

    private static Map<String, CustomTradeConfig> loadConfigOfLocal(Context context) {
        // The bundled default, which has the same JSON shape as the online parameter.
        String customs = FileUtil.toStringFromAsset(context, "config/custom_trade_config.json");
        Gson gson = new Gson();
        Type type = new TypeToken<Map<String, CustomTradeConfig>>() {
        }.getType();
        return NBSGsonInstrumentation.fromJson(gson, customs, type);
    }
}
