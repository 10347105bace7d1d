/*
 * Maps each K-line line type to the code string that QuoteDataFetcher sends to getBoYiData. For
 * k1d, k1w and k1M it uses "1440", "10080" and "43200", where QuoteDataCenter's own map uses "1",
 * "7" and "30". A line type not in the map gives null.
 */
package com.nortevio.chart.datacenter;

import com.nortevio.chart.data.LineType2;
import com.google.common.collect.ImmutableMap;

/**
 *
 *  LineType => QuoteType
 */

public class QuotationTypeMap {
    public final static ImmutableMap<LineType2, String> LINE_TYPE_TO_QUOTATION_TYPE = new ImmutableMap.Builder<LineType2, String>()
            .put(LineType2.k5m, "5")
            .put(LineType2.k15m, "15")
            .put(LineType2.k30m, "30")
            .put(LineType2.k60m, "60")
            .put(LineType2.k120m, "120")
            .put(LineType2.k180m, "180")
            .put(LineType2.k240m, "240")
            .put(LineType2.k1d, "1440")
            .put(LineType2.k1w, "10080")
            .put(LineType2.k1M, "43200")
            .build();
}
