/*
 * Wraps Android SharedPreferences with one save and one read method per value type, each in two
 * forms: one taking a file name and one using the app's package name as the file. Every save opens
 * an editor, writes a single key and commits it at once; every read returns a fixed default when
 * the key is missing.
 */
package com.nortevio.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtil {

    public static SharedPreferences getSharedPreference(Context context) {
        // Private mode keeps the file readable only by this app; this overload reaches the same
        // file as passing the package name.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static SharedPreferences getSharedPreference(Context context, String filename) {
        return context.getSharedPreferences(filename, Context.MODE_PRIVATE);
    }

    /**
     * Returns a fresh editor each call, so changes made on it are lost unless committed.
     */
    public static SharedPreferences.Editor getEditor(Context context, String name) {
        return getSharedPreference(context, name).edit();
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        // commit() writes synchronously on the calling thread and its success flag is dropped, so
        // a failed write goes unreported.
        SharedPreferenceUtil.getEditor(context, context.getPackageName()).putBoolean(key, value).commit();
    }

    public static void saveBoolean(Context context, String filename, String key, boolean value) {
        SharedPreferenceUtil.getEditor(context, filename).putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key) {
        // A missing key reads as false, so an absent entry cannot be told from a stored false; a
        // key holding another type throws ClassCastException.
        return SharedPreferenceUtil.getSharedPreference(context, context.getPackageName()).getBoolean(key, false);
    }

    public static boolean getBoolean(Context context, String name, String key) {
        return SharedPreferenceUtil.getSharedPreference(context, name).getBoolean(key, false);
    }

    public static void saveLong(Context context, String key, long value) {
        SharedPreferenceUtil.getEditor(context, context.getPackageName()).putLong(key, value).commit();
    }

    public static void saveLong(Context context, String filename, String key, long value) {
        SharedPreferenceUtil.getEditor(context, filename).putLong(key, value).commit();
    }

    public static long getLong(Context context, String key) {
        // Missing keys read as 0, the same as a stored zero.
        return SharedPreferenceUtil.getSharedPreference(context, context.getPackageName()).getLong(key, 0L);
    }

    public static long getLong(Context context, String name, String key) {
        return SharedPreferenceUtil.getSharedPreference(context, name).getLong(key, 0L);
    }

    public static void saveInt(Context context, String key, int value) {
        SharedPreferenceUtil.getEditor(context, context.getPackageName()).putInt(key, value).commit();
    }

    public static void saveInt(Context context, String filename, String key, int value) {
        SharedPreferenceUtil.getEditor(context, filename).putInt(key, value).commit();
    }

    public static int getInt(Context context, String key) {
        return SharedPreferenceUtil.getSharedPreference(context, context.getPackageName()).getInt(key, 0);
    }

    public static int getInt(Context context, String name, String key) {
        return SharedPreferenceUtil.getSharedPreference(context, name).getInt(key, 0);
    }

    public static void saveString(Context context, String key, String value) {
        // Saving null removes the key, after which getString returns the empty string.
        getEditor(context, context.getPackageName()).putString(key, value).commit();
    }

    public static void saveString(Context context, String name, String key, String value) {
        SharedPreferenceUtil.getEditor(context, name).putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        // Missing keys read as the empty string rather than null.
        return SharedPreferenceUtil.getSharedPreference(context, context.getPackageName()).getString(key, "");
    }

    public static String getString(Context context, String name, String key) {
        return SharedPreferenceUtil.getSharedPreference(context, name).getString(key, "");
    }
}
