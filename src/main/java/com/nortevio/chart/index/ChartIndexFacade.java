/*
 * Static entry point that forwards chart setup calls to shared registries (quote domain, index
 * permissions, index configurations), so callers never touch those registries directly.
 */
package com.nortevio.chart.index;

import java.util.List;

import com.nortevio.chart.service.QuoteServiceProvider;

public class ChartIndexFacade {

    private static boolean indexEnabled = true;

    public static void setQuoteDomain(String quoteDomain) {
        QuoteServiceProvider.setQuoteDomain(quoteDomain);
    }

    public static void onActvityDestroy() {
        IndexPermissionRegistry.resetIndexPermission();
    }

    public static void setIndexPermissions(List<IndexPermission> indexPermissions) {
        IndexPermissionRegistry.setIndexPermissions(indexPermissions);
    }

    public static void restIndexConfig() {
        IndexConfigRegistry.clearAll();
    }

    /**
     * Registers each config in turn without clearing first, so a later config with the same id,
     * line type and index type replaces an earlier one; a null list throws.
     */
    public static void setIndexConfigs(List<IndexConfig> indexConfigs) {
        for (IndexConfig indexConfig : indexConfigs) {
            IndexConfigRegistry.register(indexConfig);
        }
    }

}
