/*
 * Keeps one last-viewed id in the app's shared preferences and reports whether a given id differs
 * from it.
 */
package com.nortevio.ytxmobile.home.quote;

import android.content.Context;
import android.content.SharedPreferences;

import com.nortevio.tools.SharedPreferenceUtil;

public class LastViewIdStore {
    public static void saveLastViewId(Context context, long id) {
        SharedPreferenceUtil.saveLong(context, "key_last_view_id", id);
    }

    public static boolean isChanged(Context context, long oldId) {
        boolean changed;
        SharedPreferences preferences = SharedPreferenceUtil.getSharedPreference(context);
        // When nothing is stored, -1 is compared, so an oldId of -1 reports no change.
        changed = preferences.getLong("key_last_view_id", -1L) != oldId;
        return changed;
    }
}
