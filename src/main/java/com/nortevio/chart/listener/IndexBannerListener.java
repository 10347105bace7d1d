package com.nortevio.chart.listener;

import com.nortevio.chart.indexsetting.IndexPermissionManager.PermissionType;

import java.util.Map;

public interface IndexBannerListener {
    /**
     * Receives the indicator name, its integer variables and its permission type in one call.
     */
    void onIndexBannerChanged(Map<String, Integer> variablesMap,
                              String indexName,
                              PermissionType permissionType);
}
