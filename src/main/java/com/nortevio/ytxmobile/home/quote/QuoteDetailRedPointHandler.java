/*
 * Saves the last viewed point id in shared preferences and compares a given id with it to decide
 * whether a red point shows.
 */
package com.nortevio.ytxmobile.home.quote;

import android.content.Context;

import com.nortevio.tools.SharedPreferenceUtil;

public class QuoteDetailRedPointHandler {

    public static void setHasReadThisPoint(Context context,long id) {
        SharedPreferenceUtil.saveLong(context, "key_last_view_id", id);
    }

    /**
     * Returns true when nothing is stored yet (default -1) unless oldId is also -1; for example,
     * stored 42 and oldId 43 gives true.
     */
    public static boolean isShouldShow(Context context,long oldId) {
        long id = SharedPreferenceUtil.getSharedPreference(context).getLong("key_last_view_id", -1L);
        if (id == oldId){
            return false;
        } else {
            return true;
        }
    }

}
