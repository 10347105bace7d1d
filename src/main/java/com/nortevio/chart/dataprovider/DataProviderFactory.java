/*
 * Hands out one QuoteDataProvider per category and line type, created on first request and kept in
 * a static concurrent map under the key "categoryId.lineType.value". Intraday line types get an
 * AvgDataProvider and candle periods get a TradeDataProvider.
 */
package com.nortevio.chart.dataprovider;

import com.nortevio.chart.data.LineType2;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class DataProviderFactory {

    private static ConcurrentMap<String, QuoteDataProvider> providers = new ConcurrentHashMap<>(60);

    private static String buildKey(String categoryId, LineType2 lineType) {
        return categoryId + "." + lineType.value;
    }

    public static QuoteDataProvider getDataProvider(String categoryId, LineType2 lineType) {
        String key = buildKey(categoryId, lineType);
        QuoteDataProvider dataProvider = providers.get(key);
        if (dataProvider == null) {
            QuoteDataProvider cache;
            // avg and avg2d map to AvgDataProvider, and the ten k-line periods map to
            // TradeDataProvider. Any other type throws before the map is touched, so nothing is
            // cached for it and each later call throws again.
            switch (lineType) {
                case avg:
                case avg2d:
                    cache = new AvgDataProvider();
                    break;
                case k5m:
                case k15m:
                case k30m:
                case k60m:
                case k120m:
                case k180m:
                case k240m:
                case k1d:
                case k1w:
                case k1M:
                    cache = new TradeDataProvider();
                    break;
                default:
                    throw new IllegalArgumentException("===DataProviderFactory do not support the lineType: " + lineType);
            }
            // If another thread stored a provider first, that one is returned, so each category and
            // lineType share one provider.
            dataProvider = providers.putIfAbsent(key, cache);
            if (dataProvider == null) {
                dataProvider = cache;
            }
        }
        return dataProvider;
    }
}
