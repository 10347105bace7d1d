/*
 * Persists per-instrument fetch timestamps and per-indicator parameter arrays in two private
 * SharedPreferences files, chart_module and index_setting. Freshness depends on the line type: for
 * avg and avg2d the stored value is the category's next start time and data counts as fetched
 * until now reaches it. For other types the stored value is the fetch moment, and it stays fresh
 * for two days. Bo-yi timestamps use their own key with the same two-day window, read as an
 * expiry. Every write uses commit, so the write completes before the method returns.
 */
package com.nortevio.chart.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.nortevio.chart.data.CategoryInfo;
import com.nortevio.chart.data.LineType2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import org.joda.time.DateTime;

public class FetchTimeStore {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("chart_module", Context.MODE_PRIVATE);
    }

    private static String lastFetchTimeKey(String code, LineType2 lineType) {
        // Code and line-type value are joined with no separator.
        return "last_fetch_time_tab_" + code + lineType.value;
    }

    private static String indexSettingKey(String categoryId, LineType2 lineType, String indexName) {
        // Key format is categoryId:lineType value:indexName.
        return String.format("%s:%s:%s", categoryId, lineType.value, indexName);
    }

    private static SharedPreferences getIndexPreferences(Context context) {
        return context.getSharedPreferences("index_setting", Context.MODE_PRIVATE);
    }

    private static String boYiFetchTimeKey(String code, LineType2 lineType) {
        return "bo_yi_fetch_time_" + code + "_" + lineType.value;
    }

    public static int[] getIndexSetting(Context context, String categoryId, LineType2 lineType, String indexName) {
        SharedPreferences prefs = getIndexPreferences(context);
        int[] res = null;
        // Returns null when nothing is stored for this key; otherwise the JSON array written by
        // setIndexSetting.
        String json = prefs.getString(indexSettingKey(categoryId, lineType, indexName), null);
        if (json != null) {
            res = NBSGsonInstrumentation.fromJson(new Gson(), json, new TypeToken<int[]>() {
            }.getType());
        }
        return res;
    }


    public static boolean hasFetchedToday(Context context, String code, LineType2 lineType) {
        return lineType == LineType2.avg || lineType == LineType2.avg2d
                ? hasFetchedTodayForAvg(context, code, lineType)
                : hasFetchedTodayForKline(context, code, lineType);

    }

    public static boolean hasFetchedTodayForAvg(Context context, String code, LineType2 lineType) {
        SharedPreferences preferences = getPreferences(context);
        // A missing key reads as 0, the epoch, so this is false until updateLastFetchTimeForAvg
        // has stored a later time.
        long timeMillis = preferences.getLong(lastFetchTimeKey(code, lineType), 0L);
        DateTime lastFetchTime = new DateTime(timeMillis);
        DateTime currentTime = DateTime.now();
        return currentTime.getMillis() < lastFetchTime.getMillis();
    }

    public static boolean hasFetchedTodayForKline(Context context, String code, LineType2 lineType) {
        SharedPreferences preferences = getPreferences(context);
        DateTime lastFetchTime = new DateTime(preferences.getLong(lastFetchTimeKey(code, lineType), 0));
        DateTime currentTime = DateTime.now();
        // Fresh for two days after the stored fetch; a missing key gives the epoch and so false.
        return lastFetchTime.plusDays(2).isAfter(currentTime);
    }

    public static boolean isBoYiDataExpired(Context context, String code, LineType2 lineType) {
        SharedPreferences preferences = getPreferences(context);
        DateTime lastFetchTime = new DateTime(preferences.getLong(boYiFetchTimeKey(code, lineType), 0));
        DateTime currentTime = DateTime.now();
        // Exact negation of the two-day window, so a missing timestamp counts as expired.
        return !lastFetchTime.plusDays(2).isAfter(currentTime);
    }

    public static void setBoYiFetchTimestamp(Context context, String code, LineType2 lineType) {
        getPreferences(context).edit().putLong(boYiFetchTimeKey(code, lineType), System.currentTimeMillis())
                .commit();
    }

    public static void setIndexSetting(Context context, String categoryId, LineType2 lineType, String indexName, int[] params) {
        SharedPreferences prefs = getIndexPreferences(context);
        String key = indexSettingKey(categoryId, lineType, indexName);
        prefs.edit().putString(key, NBSGsonInstrumentation.toJson(new Gson(), params)).commit();
    }

    public static void updateLastFetchTime(Context context, String code, LineType2 lineType, CategoryInfo categoryInfo) {
        // For avg types categoryInfo and its nextStartTime must be non-null; other types ignore
        // categoryInfo.
        if (lineType == LineType2.avg || lineType == LineType2.avg2d) {
            updateLastFetchTimeForAvg(context, code, lineType, categoryInfo);
        } else {
            updateLastFetchTimeForKline(context, code, lineType);
        }
    }

    public static void updateLastFetchTimeForAvg(Context context, String code, LineType2 lineType, CategoryInfo categoryInfo) {
        getPreferences(context).edit().putLong(lastFetchTimeKey(code, lineType), categoryInfo.nextStartTime.getMillis()).commit();
    }

    public static void updateLastFetchTimeForKline(Context context, String code, LineType2 lineType) {
        // Stores the current moment, starting the two-day window read by hasFetchedTodayForKline.
        getPreferences(context).edit().putLong(lastFetchTimeKey(code, lineType), DateTime.now().getMillis()).commit();
    }
}
