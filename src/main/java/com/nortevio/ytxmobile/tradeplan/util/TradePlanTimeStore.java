/*
 * Keeps the last unread-sync time per logged-in user in the "trade_plan_time" preferences, using
 * the user's token as the key. Reads return 0 when logged out or when nothing is stored, and saves
 * do nothing when logged out.
 */
package com.nortevio.ytxmobile.tradeplan.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.tools.UserHelper;

public class TradePlanTimeStore {


    public static long getLastSyncTime(Context context) {
        return UserHelper.getInstance(context).isLogin() ? getPreferences(context).getLong(UserHelper.getInstance(context).getToken(), 0L) : 0;
    }

    public static void saveLastSyncTime(Context context, long currentTime) {
        if (UserHelper.getInstance(context).isLogin()) {
            // commit() writes synchronously on the calling thread.
            getPreferences(context).edit().putLong(UserHelper.getInstance(context).getToken(), currentTime).commit();
        }
    }

    private static SharedPreferences getPreferences(Context context) {
        return SharedPreferenceUtil.getSharedPreference(context, "trade_plan_time");
    }
}
