package com.nortevio.chart.dataprovider;

import com.nortevio.chart.data.LineType2;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class QkDataProviderFactory {

    private static ConcurrentMap<String, QkDataProvider> providers = new ConcurrentHashMap<>();

    private static String buildKey(String window, LineType2 lineType, String chartType) {
        // chartType is part of the key, so "QK" and "QKT" for the same window and line get
        // separate providers.
        return window + "." + lineType.value + "." + chartType;
    }

    public static QkDataProvider get(String window, LineType2 lineType, String chartType) {
        String key = buildKey(window, lineType, chartType);
        QkDataProvider dataProvider = providers.get(key);
        if (dataProvider == null) {
            QkDataProvider cache;
            // A null chartType throws NullPointerException from the switch; any other unlisted
            // type throws IllegalArgumentException.
            switch (chartType) {
                case "QK":
                    cache = new QkNormalDataProvider();
                    break;
                case "QKT":
                    cache = new QkShockDataProvider();
                    break;
                default:
                    throw new IllegalArgumentException("QkDataProviderFactor do not support the index:" + chartType);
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
