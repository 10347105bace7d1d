package com.nortevio.ytxmobile.support.config;

import android.content.Context;

import com.nortevio.chart.index.ChartIndexFacade;

/**
 * Hands the chart the index settings and permissions of the category it shows.
 */
public class ConfigManager {

    public static void loadConfig(Context context, String categoryId) {
        ChartIndexFacade.setIndexConfigs(IndexConfigHelper.getIndexConfigs(context, categoryId));
        ChartIndexFacade.setIndexPermissions(IndexConfigHelper.getIndexPermissions(context, "", categoryId));
    }

    /**
     * Again after the user's state changed (login, data loaded).
     */
    public static void updateConfig(Context context, String categoryId) {
        loadConfig(context, categoryId);
    }
}
