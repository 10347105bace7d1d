/*
 * Resolves which chart indices a category has for the current company's server, keyed
 * serverName.indexPermission.categoryId. The online config parameter wins when it parses to a
 * list. Otherwise the entry comes from the bundled permission asset, parsed once into a static
 * map. getIndexPermissionsByName narrows that list to one index name.
 */
package com.nortevio.ytxmobile.support.config;

import android.content.Context;

import com.nortevio.chart.IndexInfo;
import com.nortevio.data.e.Server;
import com.nortevio.tools.FileUtil;
import com.nortevio.tools.CompanyHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class IndexPermissionHelper {
    private static Map<String, List<IndexInfo>> permissionCache;

    public static List<IndexInfo> getIndexPermissions(Context context, String categoryId) {
        String permissionKey = buildPermissionKey(context, categoryId);
        List<IndexInfo> indexPermissions = fetchOnlineIndexPermissions(context, permissionKey);
        // An unset online parameter parses to null and falls back to the asset; a key missing from
        // the asset gives an immutable empty list.
        return indexPermissions == null ? getIndexPermissionsOrEmpty(context, permissionKey) : indexPermissions;
    }

    public static List<IndexInfo> getIndexPermissionsByName(Context context, String categoryId, String name) {
        List<IndexInfo> permissions = getIndexPermissions(context, categoryId);
        List<IndexInfo> subPermissions = new ArrayList<>();
        for (IndexInfo permission : permissions) {
            // name must not be null, since equals is called on it; entries with hasIndex false are
            // dropped even when the name matches.
            if (name.equals(permission.indexName) && permission.hasIndex) {
                subPermissions.add(permission);
            }
        }
        return subPermissions;
    }

    private static Map<String, List<IndexInfo>> loadIndexPermissions(Context context) {
        if (permissionCache != null) {
            return permissionCache;
        }
        String text = FileUtil.toStringFromAsset(context, "config/index_permission.json");
        // The empty map is not cached, so a missing asset is read again on each fallback.
        if (text == null) {
            return Collections.emptyMap();
        }
        Gson gson = new Gson();
        // The asset is parsed as a map to ArrayList values, matching the type used for the online
        // parse.
        Type type = new TypeToken<Map<String, ArrayList<IndexInfo>>>(){}.getType();
        permissionCache = gson.fromJson(text, type);
        return permissionCache;
    }

    private static String buildPermissionKey(Context context, String categoryId) {
        return String.format("%s.indexPermission.%s", Server.from(CompanyHelper.getCompanyId(context)).name, categoryId);
    }

    private static List<IndexInfo> fetchOnlineIndexPermissions(Context context, String key) {
        String configStr = OnlineConfigAgent.getInstance().getConfigParams(context, key);
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<IndexInfo>>() {
        }.getType();
        return gson.fromJson(configStr, type);
    }

    private static List<IndexInfo> getIndexPermissionsOrEmpty(Context context, String key) {
        List<IndexInfo> configs = loadIndexPermissions(context).get(key);
        return configs == null ? Collections.<IndexInfo>emptyList() : configs;
    }
}
