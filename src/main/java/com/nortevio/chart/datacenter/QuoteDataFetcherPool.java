/*
 * Hands out one QuoteDataFetcher per categoryId and lineType pair from a static BoundedCache built
 * with capacity 10. Callers asking for the same pair therefore share its fetching flag and
 * subscription while the entry stays cached.
 */
package com.nortevio.chart.datacenter;

import com.nortevio.chart.data.LineType2;
import com.nortevio.chart.util.BoundedCache;

public class QuoteDataFetcherPool {

    private static BoundedCache<String, QuoteDataFetcher> fetcherCache = new BoundedCache<>(10);

    private static String categoryKey(String categoryId, LineType2 lineType) {
        return categoryId + "." + lineType.value;
    }

    public static QuoteDataFetcher get(String categoryId, LineType2 lineType) {
        String cacheKey = categoryKey(categoryId, lineType);
        QuoteDataFetcher fetcher = fetcherCache.get(cacheKey);
        if (fetcher == null) {
            fetcher = new QuoteDataFetcher(categoryId, lineType);
            fetcher = fetcherCache.put(cacheKey, fetcher);
        }
        return fetcher;
    }
}
