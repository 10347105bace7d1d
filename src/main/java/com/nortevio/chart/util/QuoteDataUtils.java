/*
 * Repairs and summarizes StockTick lists for the charts. The fixInvalidData variants forward-fill,
 * in place, the ticks whose status is false from the most recent valid tick. They differ only in
 * the seed: the first valid tick in the list, or the provider's last quote for futures.
 * computeQuoteDataByQuotePrice builds one summary tick from the latest quote and a deal list, and
 * newLineDataSet styles an MPAndroidChart line series.
 */
package com.nortevio.chart.util;

import com.nortevio.chart.dataprovider.DataProviderFactory;
import com.nortevio.chart.data.LineType2;
import com.nortevio.chart.data.StockTick;
import com.nortevio.chart.index.ThemeConfig;
import com.google.common.collect.Lists;

import java.util.List;

public class QuoteDataUtils {
    private final static List<String> tdMarkets = Lists.newArrayList("SGE", "SHFE");

    // 根据现价和分时成交重新构建分时价格
    public static StockTick computeQuoteDataByQuotePrice(StockTick lastQuote, List<StockTick> timeDealDataList) {
        StockTick computedQuoteDataByPrice;
        // A null or empty deal list gives null; otherwise open comes from the first deal, high and
        // low are the extremes over all deals, and the rest come from lastQuote.
        if (timeDealDataList != null && !timeDealDataList.isEmpty()) {
            computedQuoteDataByPrice = new StockTick();
            computedQuoteDataByPrice.tradeDate = lastQuote.tradeDate;
            computedQuoteDataByPrice.open = timeDealDataList.get(0).open;
            computedQuoteDataByPrice.close = lastQuote.close;
            computedQuoteDataByPrice.avg = lastQuote.avg;
            computedQuoteDataByPrice.volume = lastQuote.volume;

            float high = Float.MIN_VALUE;
            float low = Float.MAX_VALUE;
            for (StockTick item : timeDealDataList) {
                if (item.high > high) {
                    high = item.high;
                }
                if (item.low < low) {
                    low = item.low;
                }
            }
            computedQuoteDataByPrice.high = high;
            computedQuoteDataByPrice.low = low;
        } else {
            computedQuoteDataByPrice = null;
        }

        return computedQuoteDataByPrice;
    }

    public static void fixInvalidData(StockTick lastValidQuote, List<StockTick> quoteList) {
        StockTick lastQuote = lastValidQuote;
        // Invalid ticks copy open, high, low, close and avg from the latest valid tick seen so
        // far, or the seed, and are marked valid; volume stays. Example: seed S and list [bad, A,
        // bad] give [S's prices, A, A's prices].
        for (int i = 0; i < quoteList.size(); i++) {
            StockTick item = quoteList.get(i);
            if (item.status) {
                lastQuote = item;
                continue;
            }
            item.status = true;
            item.open = lastQuote.open;
            item.high = lastQuote.high;
            item.low = lastQuote.low;
            item.close = lastQuote.close;
            item.avg = lastQuote.avg;
        }
    }

    public static void fixInvalidData(List<StockTick> quoteList) {
        // The seed is the first valid tick, so leading invalid ticks copy from it though it comes
        // later; with no valid tick the list is left untouched.
        StockTick lastValidQuote = null;
        for (int i = 0; i < quoteList.size(); i++) {
            if (quoteList.get(i).status) {
                lastValidQuote = quoteList.get(i);
                break;
            }
        }
        if (lastValidQuote != null) {
            fixInvalidData(lastValidQuote, quoteList);
        }
    }

    public static void fixInvalidDataForFuture(List<StockTick> dataList,
                                               String stockCode, LineType2 lineType) {
        StockTick quote = DataProviderFactory.getDataProvider(stockCode, lineType).getLastQuoteData();
        // With no last quote from the provider there is nothing to fill from, so the whole list is
        // emptied.
        if (quote == null) {
            dataList.clear();
        } else {
            fixInvalidData(quote, dataList);
        }
    }

    public static boolean isTdMarket(String market) {
        // Exact, case-sensitive match against the two listed market codes.
        return tdMarkets.contains(market);
    }

    public static com.github.mikephil.charting.data.LineDataSet newLineDataSet(List<com.github.mikephil.charting.data.Entry> values, com.github.mikephil.charting.components.YAxis.AxisDependency mode, String label, int color) {
        com.github.mikephil.charting.data.LineDataSet dataSet = new com.github.mikephil.charting.data.LineDataSet(values, label);
        dataSet.setAxisDependency(mode);

        dataSet.setDrawCircles(false);

        dataSet.setCircleSize(2f);
        dataSet.setLineWidth(1f);
        dataSet.setDrawCircleHole(false);
        dataSet.setColor(color);
        dataSet.setHighLightColor(ThemeConfig.themeConfig.kline.high_light_color);
        return dataSet;
    }
}
