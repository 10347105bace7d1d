/*
 * Decides whether the user may view a category from a packed digit string on the category.
 * reserveString_1 holds four-character numeric fields, and the field read depends on the company
 * and on whether the user is logged in. A parsed value above zero grants permission. A null
 * category, an empty string or one too short yields zero, and the last two cases are also logged
 * and reported.
 */
package com.nortevio.ytxmobile.support.config;

import android.content.Context;
import android.text.TextUtils;

import com.nortevio.data.e.Server;
import com.nortevio.logutil.AppLogger;
import com.nortevio.quotation.Category;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.tools.UserHelper;
import com.google.common.collect.ImmutableMap;

public class PermissionHelper {
    // 各公司登录时在 reserveString_1 中的权限下标
    private static final ImmutableMap<Integer, Integer> loggedInPermissionIndex =
            ImmutableMap.<Integer, Integer>builder()
                    .put(Server.TT.serverId, 0)
                    .put(Server.TD.serverId, 1)
                    .put(Server.YG.serverId, 2)
                    .put(Server.SSY.serverId, 6)
                    .put(Server.BSY.serverId, 8)
                    .build();

    // 各公司未登录时在 reserveString_1 中的权限下标
    private static final ImmutableMap<Integer, Integer> loggedOutPermissionIndex =
            ImmutableMap.<Integer, Integer>builder()
                    .put(Server.TT.serverId, 3)
                    .put(Server.TD.serverId, 4)
                    .put(Server.YG.serverId, 5)
                    .put(Server.SSY.serverId, 7)
                    .put(Server.BSY.serverId, 9)
                    .build();

    private static Integer getPermissionOffset(Context context) {
        boolean isLogin = UserHelper.getInstance(context).isLogin();
        int companyId = CompanyHelper.getCompanyId(context);
        Integer val = isLogin ? loggedInPermissionIndex.get(companyId) : loggedOutPermissionIndex.get(companyId);
        // Companies missing from the tables fall back to slot 0 when logged in and slot 3 when
        // logged out, the same slots as TT.
        return val == null ? (isLogin ? 0 : 3) : val;
    }

    /**
     * 是否有权限
     */
    public static boolean hasPermission(Context context, Category category) {
        return getPermissionValue(context, category) > 0;
    }

    /**
     * 权限值，大于0则有权限
     */
    public static int getPermissionValue(Context context, Category category) {
        if (category == null) {
            return 0;
        }
        if (TextUtils.isEmpty(category.reserveString_1)) {
            String error = "getPermissionValue error, reserveString_1 is null, categoryId:" + category.id;
            AppLogger.error("PermissionHelper", error);
            StatisticsAgent.reportError(error);
            return 0;
        }

        // 每个权限值占 reserveString_1 中的 4 个字符
        int fromIndex = getPermissionOffset(context) * 4;
        int endIndex = fromIndex + 4;
        if (category.reserveString_1.length() < endIndex) {
            String error = "getPermissionValue error, reserveString_1 is less than permission index range, categoryId:" + category.id;
            AppLogger.error("PermissionHelper", error);
            StatisticsAgent.reportError(error);
            return 0;
        }
        String permissionValue = category.reserveString_1.substring(fromIndex, endIndex);
        // Leading zeros parse fine; non-digit characters make parseInt throw
        // NumberFormatException, which is not caught here.
        return Integer.parseInt(permissionValue);
    }
}
