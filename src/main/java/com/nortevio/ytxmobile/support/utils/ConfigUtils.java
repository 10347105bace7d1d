/*
 * Reads remote per-server settings, clears local badge flags and parses the build's channel id;
 * each static method works on its own.
 */
package com.nortevio.ytxmobile.support.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nortevio.data.e.Server;
import com.nortevio.tools.SharedPreferenceUtil;
import com.umeng.onlineconfig.OnlineConfigAgent;

public class ConfigUtils {

    public static int getMaxShowCount(Context context, Server server) {
        String maxShowCount = null;
        if (server != null) {
            // A null server, or any value other than TT and YG, leaves the string null, so the
            // default applies.
            switch (server) {
                case TT:
                    maxShowCount = OnlineConfigAgent.getInstance().getConfigParams(context, "tt.launchActivity.maxShowCount");
                    break;
                case YG:
                    maxShowCount = OnlineConfigAgent.getInstance().getConfigParams(context, "yg.launchActivity.maxShowCount");
                    break;
            }
        }
        int count;
        if (!TextUtils.isEmpty(maxShowCount)) {
            // A non-numeric config value throws NumberFormatException; an absent or empty value
            // gives the default of 2.
            count = Integer.valueOf(maxShowCount);
        } else {
            count = 2;
        }
        return count;
    }

    public static void clearNewBadges(Context context) {
        SharedPreferences preferences = SharedPreferenceUtil.getSharedPreference(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("has_new_chat", false);
        editor.putBoolean("has_new_live_chat", false);
        editor.putBoolean("has_new_note", false);
        editor.putBoolean("has_new_point", false);
        editor.putBoolean("has_new_notice_for_visitor", false);
        // commit writes synchronously, so the flags are cleared before this method returns.
        editor.commit();
    }

    public static int getChannelId(Context context){
        String channelId = fc.multi.channel.library.ChannelLibrary.getChannel(context);
        // This throws NumberFormatException when the channel string is not an integer.
        return Integer.parseInt(channelId);
    }

}
