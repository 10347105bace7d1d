/*
 * Returns one shared quote data center per category and line type, keeping up to 60 in a
 * BoundedCache and building the subclass that matches the line type on a miss.
 */
package com.nortevio.chart.datacenter;

import com.nortevio.chart.data.LineType2;
import com.nortevio.chart.util.BoundedCache;

public class QuoteDataCenterFactory {
    private static BoundedCache<String, QuoteDataCenter2> cache = new BoundedCache<String, QuoteDataCenter2>(60);

    private static String buildKey(String categoryId, LineType2 lineType) {
        // Example: categoryId A with a line type whose value is v gives A.v. indexName is not in
        // the key, so withIndexName on the cached center changes it for every caller.
        return categoryId + "." + lineType.value;
    }

    public static QuoteDataCenter2 getDataCenter(String categoryId, LineType2 lineType) {
        QuoteDataCenter2 center;
        String key = buildKey(categoryId, lineType);
        center = cache.get(key);
        if (center == null) {
            // A null lineType throws NullPointerException at this enum switch; k5m through k240m
            // all share MkLineQuoteDataCenter, and any type not listed throws
            // IllegalArgumentException.
            switch (lineType) {
                case avg:
                    center = new AvgQuoteDataCenter(categoryId, lineType);
                    break;
                case avg2d:
                    center = new Avg2DQuoteDataCenter(categoryId, lineType);
                    break;
                case k1d:
                    center = new DkLineQuoteDataCenter(categoryId, lineType);
                    break;
                case k1w:
                    center = new WeekDkLineQuoteDataCenter(categoryId, lineType);
                    break;
                case k1M:
                    center = new MonthDkLineQuoteDataCenter(categoryId, lineType);
                    break;
                case k5m:
                case k15m:
                case k30m:
                case k60m:
                case k120m:
                case k180m:
                case k240m:
                    center = new MkLineQuoteDataCenter(categoryId, lineType);
                    break;
                default:
                    throw new IllegalArgumentException("===DataCenterFactory do not support the lineType: " + lineType);
            }
            // The center handed back is the result of cache.put, the same path QkDataCenterFactory
            // uses.
            center = cache.put(key, center);
        }
        return center;
    }
}
