/*
 * Keeps one index config per id, line type and index type in a static map shared across the
 * process; registering the same key again replaces the earlier config.
 */
package com.nortevio.chart.index;

import java.util.HashMap;
import java.util.Map;

public class IndexConfigRegistry {
    private static Map<String, IndexConfig> configs = new HashMap<>();

    /**
     * A null part becomes the text "null", so (null, "k", "m") and ("null", "k", "m") build the
     * same key.
     */
    private static String buildKey(String id, String lineType, String indexType) {
        return id + ":" + lineType + ":" + indexType;
    }

    static void clearAll() {
        configs.clear();
    }

    static void register(IndexConfig indexConfig) {
        if (indexConfig != null) {
            String key = buildKey(indexConfig.id, indexConfig.lineType, indexConfig.indexType);
            configs.put(key, indexConfig);
        }
    }

    public static IndexConfig getIndexConfig(String id, String lineType, String indexType) {
        String key = buildKey(id, lineType, indexType);
        return configs.get(key);
    }
}
