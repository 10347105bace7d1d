package com.nortevio.chart.listener;

import com.nortevio.chart.indexsetting.IndexPermissionManager.PermissionType;

import java.util.Map;

public interface IndexBannerListener {
    /**
     * Receives the banner's drawable ids, the indicator name and its permission type in one call.
     */
    void onIndexBannerChanged(Map<String, Integer> bannerResMap,
                              String indexName,
                              PermissionType permissionType);
}
