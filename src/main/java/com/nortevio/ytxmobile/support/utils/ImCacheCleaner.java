package com.nortevio.ytxmobile.support.utils;

import android.content.Context;

import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.ytxmobile.me.helper.EaseChatDotStore;

/**
 * Clears what the chat left for the user who logs out: the unread-chat flag and the chat red dot.
 */
public class ImCacheCleaner {

    public static void clear(Context context) {
        SharedPreferenceUtil.getSharedPreference(context).edit().putBoolean("has_new_chat", false).commit();
        EaseChatDotStore.setHasUnread(context, false);
    }
}
