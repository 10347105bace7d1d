/*
 * Supplies per-category chart index settings for the current company's server. Each lookup builds
 * a key of the form serverName.indexConfig.categoryId and tries it as an online config parameter.
 * When that yields nothing, it falls back to a map read once from a bundled asset and kept in a
 * static cache. getIndexPermissions combines the permission list from IndexPermissionHelper with
 * the user's login state.
 */
package com.nortevio.ytxmobile.support.config;

import android.content.Context;

import com.nortevio.chart.IndexInfo;
import com.nortevio.chart.index.IndexConfig;
import com.nortevio.chart.index.IndexPermission;
import com.nortevio.data.e.Server;
import com.nortevio.tools.FileUtil;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.tools.UserHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class IndexConfigHelper {

    private static Map<String, List<IndexConfig>> indexConfigCache;

    public static List<IndexConfig> getIndexConfigs(Context context, String categoryId) {
        String configKey = buildConfigKey(context, categoryId);
        List<IndexConfig> configs = fetchOnlineConfigList(context, configKey);
        // A missing or empty online parameter parses to null with Gson, which selects the asset
        // fallback; an online empty list is returned as is.
        return configs == null ? getIndexConfigsOrEmpty(context, configKey) : configs;
    }

    private static Map<String, List<IndexConfig>> loadIndexConfigs(Context context) {
        if (indexConfigCache != null) {
            return indexConfigCache;
        }
        String text = FileUtil.toStringFromAsset(context, "config/index_config.json");
        // A missing asset returns an empty map without caching it, so later calls read the asset
        // again.
        if (text == null) {
            return Collections.emptyMap();
        }
        Gson gson = new Gson();
        Type type = new TypeToken<Map<String, List<IndexConfig>>>(){}.getType();
        indexConfigCache = gson.fromJson(text, type);
        return indexConfigCache;
    }

    private static String buildConfigKey(Context context, String categoryId) {
        // Example: for a server named A and category id 7 the key is A.indexConfig.7.
        return String.format("%s.indexConfig.%s", Server.from(CompanyHelper.getCompanyId(context)).name, categoryId);
    }

    private static List<IndexConfig> fetchOnlineConfigList(Context context, String key) {
        String configStr = OnlineConfigAgent.getInstance().getConfigParams(context, key);
        Gson gson = new Gson();
        Type type = new TypeToken<List<IndexConfig>>() {
        }.getType();
        return gson.fromJson(configStr, type);
    }

    private static List<IndexConfig> getIndexConfigsOrEmpty(Context context, String key) {
        List<IndexConfig> configs = loadIndexConfigs(context).get(key);
        return configs == null ? Collections.<IndexConfig>emptyList() : configs;
    }

    /**
     * The index permissions of a category, for one line type ("" for all), as the chart takes them: what the
     * index permission config allows, and for the user 1 when logged in, 0 as a guest.
     */
    public static List<IndexPermission> getIndexPermissions(Context context, String lineType, String categoryId) {
        int permissionOfUser = UserHelper.getInstance(context).isLogin() ? 1 : 0;
        List<IndexPermission> permissions = new ArrayList<>();
        for (IndexInfo info : IndexPermissionHelper.getIndexPermissions(context, categoryId)) {
            // A null lineType also keeps every entry; otherwise only entries whose lineType
            // matches exactly are kept.
            if (lineType == null || lineType.isEmpty() || lineType.equals(info.lineType)) {
                permissions.add(new IndexPermission(categoryId, info.lineType, info.indexName, info.hasIndex, permissionOfUser));
            }
        }
        return permissions;
    }
}
