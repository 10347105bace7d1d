/*
 * Thin static wrappers that read and write int, string, string-set and boolean values in one
 * SharedPreferences file. Each call looks the file up afresh, and each write commits before
 * returning.
 */
package com.midalin.trade.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * All helpers read and write the same private file "v3_midalin", so every key shares one
 * namespace.
 */
public class PreferenceUtils {

	/**
	 * Returns def when the key is absent; a key stored under another type makes SharedPreferences
	 * throw ClassCastException.
	 */
	public static int getIntPref(Context context, String key, int def) {
		SharedPreferences sp = context.getSharedPreferences("v3_midalin", Context.MODE_PRIVATE);
		return sp.getInt(key, def);
	}

	public static void putStringPref(Context context, String key, String str) {
		SharedPreferences.Editor editor = context.getSharedPreferences("v3_midalin", Context.MODE_PRIVATE).edit();
		editor.putString(key, str);
		// commit() writes synchronously on the calling thread, so the value is stored before this
		// method returns.
		editor.commit();
	}

	public static void putStringSetPref(Context context, String key, Set<String> set) {
		SharedPreferences.Editor editor = context.getSharedPreferences("v3_midalin", Context.MODE_PRIVATE).edit();
		// Writing back the same set instance returned by getStringSetPref after changing it may
		// not be seen as a change; pass a new set.
		editor.putStringSet(key, set);
		editor.commit();
	}

	public static void putBooleanPref(Context context, String key, boolean flag) {
		SharedPreferences.Editor editor = context.getSharedPreferences("v3_midalin", Context.MODE_PRIVATE).edit();
		editor.putBoolean(key, flag);
		editor.commit();
	}

	public static String getStringPref(Context context, String key, String def) {
		SharedPreferences sp = context.getSharedPreferences("v3_midalin", Context.MODE_PRIVATE);
		return sp.getString(key, def);
	}

	public static Set<String> getStringSetPref(Context context, String key, Set<String> def) {
		SharedPreferences sp = context.getSharedPreferences("v3_midalin", Context.MODE_PRIVATE);
		// The returned set must not be modified; copy it before changing it.
		return sp.getStringSet(key, def);
	}

	public static boolean getBooleanPref(Context context, String key, boolean def) {
		SharedPreferences sp = context.getSharedPreferences("v3_midalin", Context.MODE_PRIVATE);
		return sp.getBoolean(key, def);
	}
}
