package com.nortevio.ytxmobile.me.gesturelock;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The gesture pattern of each trade account and whether its lock is on, kept in preferences.
 */
public class LockUtil {
    private static final String PREFS = "gesture_lock";

    private LockUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Stores the pattern as its point indexes joined by commas, e.g. "0,1,2,5".
     */
    public static void setPwdToDisk(Context context, String account, int[] indexs) {
        StringBuilder pwd = new StringBuilder();
        for (int i = 0; i < indexs.length; i++) {
            if (i > 0) {
                pwd.append(',');
            }
            pwd.append(indexs[i]);
        }
        prefs(context).edit().putString("pwd_" + account, pwd.toString()).commit();
    }

    public static void setPwdStatus(Context context, String account, boolean on) {
        prefs(context).edit().putBoolean("status_" + account, on).commit();
    }
}
