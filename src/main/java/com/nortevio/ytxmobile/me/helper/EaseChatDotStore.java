package com.nortevio.ytxmobile.me.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.tools.UserHelper;

/**
 * Keeps the unread chat flag in the "ease_chat_dot" preferences, keyed by the current login token.
 */
public class EaseChatDotStore {

    /**
     * Ignored while logged out. commit() writes synchronously. A new token is a new key, so its
     * flag starts at false.
     */
    public static void setHasUnread(Context context, boolean hasUnread) {
        if (UserHelper.getInstance(context.getApplicationContext()).isLogin()) {
            getPreferences(context.getApplicationContext()).edit().putBoolean(UserHelper.getInstance(context).getToken(), hasUnread).commit();
        }
    }

    /**
     * Always false while logged out.
     */
    public static boolean hasUnread(Context context) {
        if (UserHelper.getInstance(context.getApplicationContext()).isLogin()) {
            return getPreferences(context.getApplicationContext()).getBoolean(UserHelper.getInstance(context.getApplicationContext()).getToken(), false);
        }
        return false;
    }

    private static SharedPreferences getPreferences(Context context) {
        return SharedPreferenceUtil.getSharedPreference(context, "ease_chat_dot");
    }
}
