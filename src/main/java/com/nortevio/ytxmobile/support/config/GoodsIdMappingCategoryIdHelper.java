/*
 * Maps goods ids to category ids through one string-to-string map that is built on first use and
 * cached in a static field. The map is parsed as JSON from an online config parameter or, when
 * that parameter is empty, from a JSON asset under config/. Lookups by goods id read the map
 * directly, while lookups by category scan its entries for a matching value.
 */
package com.nortevio.ytxmobile.support.config;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nortevio.quotation.Category;
import com.nortevio.tools.FileUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class GoodsIdMappingCategoryIdHelper {
    private static final String KEY_TRADE_CATEGORY = "trade_category_mapping";
    /**
     * Set once a load succeeds; while both sources yield nothing it stays null, so every later
     * call tries loading again.
     */
    private static Map<String, String> TRADE_CATEGORY_MAPPING;

    @Nullable
    private static Map<String, String> getMapping(Context context) {
        if (TRADE_CATEGORY_MAPPING != null) {
            return TRADE_CATEGORY_MAPPING;
        }
        TRADE_CATEGORY_MAPPING = getConfigOnline(context);
        // The bundled asset is read only when the online parameter is empty; any non-empty online
        // value takes precedence.
        if (TRADE_CATEGORY_MAPPING == null) {
            TRADE_CATEGORY_MAPPING = loadConfigOfLocal(context);
        }
        return TRADE_CATEGORY_MAPPING;
    }

    @Nullable
    public static String getCategoryIdByGoodsId(Context context, String goodsId) {
        Map<String, String> mapping = getMapping(context);
        return mapping == null ? null : mapping.get(goodsId);

    }

    private static Map<String, String> getConfigOnline(Context context) {
        String configParams = OnlineConfigAgent.getInstance().getConfigParams(context, KEY_TRADE_CATEGORY);
        if (TextUtils.isEmpty(configParams)) {
            return null;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        return gson.fromJson(configParams, type);
    }

    @Nullable
    private static Map<String, String> loadConfigOfLocal(Context context) {
        String jsonStr = FileUtil.toStringFromAsset(context, "config/" + KEY_TRADE_CATEGORY + ".json");
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        return gson.fromJson(jsonStr, type);
    }

    @Nullable
    public static String getGoodsIdByCategory(Context context, Category category) {
        Map<String, String> mapping = getMapping(context);
        if (mapping != null) {
            Set<Map.Entry<String, String>> entries = mapping.entrySet();
            Iterator<Map.Entry<String, String>> iterator = entries.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                // The first entry whose value equals the category id wins, so when several goods
                // ids share a category, the map's iteration order decides which key is returned.
                if (entry.getValue().equals(category.id)) {
                    return entry.getKey();
                }
            }
            return null;
        }
        return null;
    }
}
