/*
 * Pass-through wrappers for SharedPreferences string sets. putStringSet only stages the value on
 * the editor, so the caller must still apply or commit it.
 */
package com.midalin.core.utils;

import android.content.SharedPreferences;

import java.util.Set;

public class PreferenceUtils {

	public static Set<String> getStringSet(SharedPreferences preferences, String key, Set<String> defValues) {
		return preferences.getStringSet(key, defValues);
	}

	public static void putStringSet(SharedPreferences.Editor editor, String key, Set<String> values) {
		editor.putStringSet(key, values);
	}
}
