/*
 * Caches one ChartDataHolder per category and line type, keyed "categoryId.lineType.value", and
 * creates each on first request. putIfAbsent makes callers racing on the same key all get the
 * single stored holder. This class never removes entries.
 */
package com.nortevio.chart.dataprovider;

import com.nortevio.chart.data.LineType2;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * ChartDataHolder 的缓存
 */

public class ChartDataHolderCache {

    private static ConcurrentMap<String, ChartDataHolder> holders = new ConcurrentHashMap<>();

    private static String buildCacheKey(String categoryId, LineType2 lineType) {
        return categoryId + "." + lineType.value;
    }

    public static ChartDataHolder get(String categoryId, LineType2 lineType) {
        String key = buildCacheKey(categoryId, lineType);
        ChartDataHolder chartDataHolder = holders.get(key);
        if (chartDataHolder == null) {
            chartDataHolder = new ChartDataHolder();
            // If another thread stored a holder first, that one is kept and the new one is
            // dropped.
            ChartDataHolder cache = holders.putIfAbsent(key, chartDataHolder);
            if (cache != null) {
                chartDataHolder = cache;
            }
        }
        return chartDataHolder;
    }
}
