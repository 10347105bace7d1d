/*
 * Translates between category ids and mapping keys using a string-to-string map that is loaded
 * once and then kept. The online config parameter is tried first, and the bundled asset file is
 * read only when that parameter is empty. Both lookups share the static cache, so whichever source
 * wins on first successful use is kept until the process ends.
 */
package com.nortevio.ytxmobile.support.config;

import android.content.Context;
import android.text.TextUtils;

import com.nortevio.quotation.Category;
import com.nortevio.tools.FileUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.lang.reflect.Type;
import java.util.Map;

public class CategoryMapping {
    private static Map<String, String> mappingCache;

    public static String getCategoryKey(Context context, Category category) {
        final Map<String, String> mappings = loadCategoryMapping(context);
        if (mappings != null) {
            // Reverse lookup by linear scan: if several keys map to the same id, the first one the
            // map's iteration yields is returned; null means no match or no map.
            for (Map.Entry<String, String> entry : mappings.entrySet()) {
                if (entry.getValue().equals(category.id)) {
                    return entry.getKey();
                }
            }
        }
        return null;
    }

    public static String getMappedCategory(Context context, String mappedCategoryKey) {
        Map<String, String> categoryMaps = loadCategoryMapping(context);
        if (categoryMaps == null) {
            return null;
        }
        // Returns null for an unknown key as well as when no mapping could be loaded.
        return categoryMaps.get(mappedCategoryKey);
    }

    private static Map<String, String> loadCategoryMapping(Context context) {
        if (mappingCache != null) {
            return mappingCache;
        }
        mappingCache = loadMappingFromConfig(context);
        // A null result from both sources leaves the cache null, so the next call retries both
        // loads.
        if (mappingCache == null) {
            mappingCache = loadMappingFromAsset(context);
        }
        return mappingCache;
    }

    private static Map<String, String> loadMappingFromConfig(Context context) {
        String configString = OnlineConfigAgent.getInstance().getConfigParams(context, "trade_category_mapping");
        if (TextUtils.isEmpty(configString)) {
            return null;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        return gson.fromJson(configString, type);
    }

    private static Map<String, String> loadMappingFromAsset(Context context) {
        String configString = FileUtil.toStringFromAsset(context, "config/trade_category_mapping.json");
        if (TextUtils.isEmpty(configString)) {
            return null;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        return gson.fromJson(configString, type);
    }
}
