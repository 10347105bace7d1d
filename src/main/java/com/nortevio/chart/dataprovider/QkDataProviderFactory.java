package com.nortevio.chart.dataprovider;

import com.nortevio.chart.data.LineType2;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class QkDataProviderFactory {

    private static ConcurrentMap<String, QkDataProvider> providers = new ConcurrentHashMap<>();

    private static String buildKey(String categoryId, LineType2 lineType, String indexName) {
        // indexName is part of the key, so "QK" and "QKT" for the same category and line get
        // separate providers.
        return categoryId + "." + lineType.value + "." + indexName;
    }

    public static QkDataProvider get(String categoryId, LineType2 lineType, String indexName) {
        String key = buildKey(categoryId, lineType, indexName);
        QkDataProvider dataProvider = providers.get(key);
        if (dataProvider == null) {
            QkDataProvider cache;
            // A null indexName throws NullPointerException from the switch; any other unlisted
            // type throws IllegalArgumentException.
            switch (indexName) {
                case "QK":
                    cache = new QkNormalDataProvider();
                    break;
                case "QKT":
                    cache = new QkShockDataProvider();
                    break;
                default:
                    throw new IllegalArgumentException("QkDataProviderFactor do not support the index:" + indexName);
            }
            // If another thread stored a provider first, that one is returned and this one is
            // discarded.
            dataProvider = providers.putIfAbsent(key, cache);
            if (dataProvider == null) {
                dataProvider = cache;
            }
        }
        return dataProvider;
    }
}
