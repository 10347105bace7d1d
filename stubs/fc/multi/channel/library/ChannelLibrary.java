/*
 * Stand-in for the multi-channel packaging library's ChannelLibrary (fc.multi.channel.library, not served by any
 * registry): no channel marker is written into this build, so the channel is the one the app sets in init()
 * (digits), kept in the app's preferences so that every process reads the same value.
 */
package fc.multi.channel.library;

import android.content.Context;
import android.content.SharedPreferences;

public class ChannelLibrary {

    private static final String PREFS = "fc_multi_channel";
    private static final String KEY = "channel";

    private ChannelLibrary() {
    }

    public static void init(Context context, String defaultChannel) {
        prefs(context).edit().putString(KEY, defaultChannel).apply();
    }

    /** The channel set in init(), or "0" before any init. */
    public static String getChannel(Context context) {
        return prefs(context).getString(KEY, "0");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
