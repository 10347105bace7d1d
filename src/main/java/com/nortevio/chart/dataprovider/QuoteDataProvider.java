/*
 * Base store for one chart's quotes: a history list in quoteSet plus a separate live tick in
 * latestQuote that is kept out of that list. Subclasses decide how newer batches are merged and
 * whether history can be paged in. Reads that combine the two either copy the list and add the
 * live tick, or count it. Most reads return null, 0 or an empty list until history holds at least
 * one tick.
 */
package com.nortevio.chart.dataprovider;

import com.nortevio.chart.data.CategoryInfo;
import com.nortevio.chart.data.StockChartData;
import com.nortevio.chart.data.StockTick;
import com.nortevio.logutil.AppLogger;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Provide for the data of quotes
 */
public abstract class QuoteDataProvider {

    /**
     * Volatile, so a reader sees the latest reference; methods that read it once into a local keep
     * a concurrent clearData from turning it null mid-method.
     */
    protected volatile StockChartData quoteSet;
    protected StockTick latestQuote;

    public void clearData() {
        quoteSet = null;
    }

    public void clearLatestQuotePrice() {
        latestQuote = null;
    }

    public CategoryInfo getCategoryInfo() {
        if (!isDataInitial()) {
            return null;
        }
        return this.quoteSet.info;
    }

    public int getDataSize() {
        StockChartData set = quoteSet;
        if (set == null) {
            return 0;
        }
        // Counts the live tick as one more, so the size matches getQuoteDatasWithQuotePrice.
        return set.data.size() + (latestQuote != null ? 1 : 0);
    }

    public DateTime getFirstDateTime() {
        if (!isDataInitial()) {
            return null;
        }
        return quoteSet.data.get(0).tradeDate;
    }

    public DateTime getLastDateTime() {
        if (!isDataInitial()) {
            return null;
        }
        return this.quoteSet.data.get(this.quoteSet.data.size() - 1).tradeDate;
    }

    public StockTick getLastQuoteData() {
        if (!isDataInitial()) {
            return null;
        }
        return this.quoteSet.data.get(this.quoteSet.data.size() - 1);
    }

    /**
     * 返回包含报价的最后一个数据
     */
    public StockTick getLastQuoteDataWithQuotePrice() {
        // Prefers the live tick and falls back to the last history tick, which is null before data
        // is loaded.
        return latestQuote != null ? latestQuote : getLastQuoteData();
    }

    public float getPreClose() {
        return !isDataInitial() ? 0 : quoteSet.info.preclose;
    }

    public List<StockTick> getQuoteDatas() {
        if (!isDataInitial()) {
            return Collections.emptyList();
        }
        return Lists.newArrayList(quoteSet.data);
    }


    /**
     * 获取不早于某个时间的数据
     *
     * @param dateTime 起始时间
     */
    public List<StockTick> getQuoteDatasGe(DateTime dateTime) {
        List<StockTick> list = new ArrayList<StockTick>();
        List<StockTick> stockTickList = this.getQuoteDatas();
        for (int i = stockTickList.size() - 1; i >= 0; i--) {
            StockTick stockTick = stockTickList.get(i);
            if (stockTick == null) {
                AppLogger.error("QuoteDataProvider.getQuoteDatasGe error, quoteData is null, where nickname: " + this.quoteSet.info.nickname);
                continue;
            }
            if (stockTick.tradeDate == null) {
                AppLogger.error(String.format("QuoteDataProvider.getQuoteDatasGe error, tradeDate is null, where nickname:%s", this.quoteSet.info.nickname));
                continue;
            }
            // Stops at the first tick before dateTime and prepends each kept tick, so the result
            // stays ascending. Example: history 9:30, 9:31, 9:32 with dateTime 9:31 gives 9:31,
            // 9:32.
            if (stockTick.tradeDate.isBefore(dateTime)) {
                return list;
            } else {
                list.add(0, stockTick);
            }
        }
        return list;
    }

    /**
     * 返回包含最新报价的数据
     */
    public List<StockTick> getQuoteDatasWithQuotePrice() {
        // Unlike isDataInitial, this needs only a non-null set, so the live tick is returned even
        // when history is empty.
        StockChartData set = quoteSet;
        if (set == null) {
            return Collections.emptyList();
        }
        List<StockTick> list = Lists.newArrayList(set.data);
        if (latestQuote != null) {
            list.add(latestQuote);
        }
        return list;
    }

    public boolean hasData() {
        // True when only the live tick exists, which isDataInitial does not allow.
        return quoteSet != null && quoteSet.info != null && (!quoteSet.data.isEmpty() || latestQuote != null);
    }


    public boolean isDataInitial() {
        return quoteSet != null && quoteSet.info != null && !quoteSet.data.isEmpty();
    }

    public boolean latestQuotePriceIsEmpty() {
        return latestQuote == null;
    }

    /**
     * No-op here; only providers that page history override it.
     */
    public void preAppend(List<StockTick> ticks) {
    }

    // 数据初始化时，全部传入
    public void setDataList(StockChartData chartDatas) {
        quoteSet = chartDatas;
    }

    public void setLatestQuotePrice(StockTick latestQuote) {
        this.latestQuote = latestQuote;
        // Marks the tick as a live quote, so a null argument throws here.
        this.latestQuote.setQuotePrice(true);
    }

    public void updateStartOfQuoteInfo(int start) {
    }

    public abstract boolean canFetchHistory();

    public abstract void append(StockChartData chartData);
}
