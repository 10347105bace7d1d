/*
 * Keeps the intraday line for one category: ticks ordered by updateTime, a live latest quote, and
 * a running volume total. setDataList loads history and sums its volumes, append merges newer
 * ticks and adds only their volumes, and setLatestQuotePrice turns the quote's cumulative daily
 * volume into a per-tick volume against that total. A quote with no average takes it from the last
 * stored tick, and clearData resets both the list and the total.
 */
package com.nortevio.chart.dataprovider;

import com.nortevio.chart.data.StockChartData;
import com.nortevio.chart.data.StockTick;
import com.nortevio.logutil.AppLogger;
import com.google.common.util.concurrent.AtomicDouble;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 分时图数据操作
 */
public class AvgDataProvider extends QuoteDataProvider {


    //收到的总量为当日的总量，需要减去之前累计的成交量得到当前的成交量
    private AtomicDouble volumeCounter = new AtomicDouble(0d);

    AvgDataProvider() {
    }

    /**
     * Example: stored volumes sum to 1200, so a quote with totalVolume 1500 gets volume 300, and
     * one with 1000 gets 0 through the max. A totalVolume of 0 leaves the tick's own volume as it
     * was.
     */
    private void updateVolume(StockTick stockTick) {
        if (stockTick.totalVolume != 0) {
            stockTick.volume = Math.max(stockTick.totalVolume - new Float(volumeCounter.get()).floatValue(), 0f);
        }
    }


    private void accumulateVolume(List<StockTick> list) {
        for (StockTick stockTick : list) {
            volumeCounter.addAndGet(new Double(stockTick.volume));
        }
    }

    /**
     * 补上传过来的avg丢失的情况下使用
     */
    private void fillMissingAvg(StockTick stockTick) {
        // Reads the last stored tick, so the stored list must be non-empty when this runs.
        if (stockTick.avg <= 0f) {
            stockTick.avg = quoteSet.data.get(quoteSet.data.size() - 1).avg;
        }
    }

    @Override
    public void append(StockChartData chartData) {

        quoteSet.info.updatetime = chartData.info.updatetime;
        if (chartData.info.preclose > 0) {
            quoteSet.info.preclose = chartData.info.preclose;
        }

        // Needs at least one stored tick, or startIndex is -1. An incoming first tick with the
        // same updateTime replaces the stored last one, and its volume is not added to the
        // counter.
        int startIndex = quoteSet.data.size() - 1;
        if (quoteSet.data.get(startIndex).updateTime.isEqual(chartData.data.get(0).updateTime)) {
            quoteSet.data.remove(startIndex);
            quoteSet.data.add(startIndex, chartData.data.get(0));
        }

        // 从后往前找到与已有最后一条数据时间相同的位置，只追加其后的数据
        int tempIndex = chartData.data.size() - 1;
        while (tempIndex >= 0 && !chartData.data.get(tempIndex).updateTime.isEqual(quoteSet.data.get(startIndex).updateTime)) {
            tempIndex--;
        }
        // Example: the stored list ends at 10:01 and 10:01, 10:02, 10:03 arrive. The scan stops at
        // index 0, so only 10:02 and 10:03 are added. With no matching time, tempIndex ends at -1
        // and the whole incoming list is appended.
        List<StockTick> subList = chartData.data.subList(tempIndex + 1, chartData.data.size());
        quoteSet.data.addAll(subList);


        accumulateVolume(subList);
    }

    @Override
    public boolean canFetchHistory() {
        return false;
    }

    @Override
    public void clearData() {
        super.clearData();
        volumeCounter = new AtomicDouble(0d);
    }


    @Override
    public List<StockTick> getQuoteDatasGe(DateTime dateTime) {
        List<StockTick> list = new ArrayList<StockTick>();
        List<StockTick> stockTickList = this.getQuoteDatas();
        for (int i = stockTickList.size() - 1; i >= 0; i--) {
            StockTick stockTick = stockTickList.get(i);
            if (stockTick == null) {
                AppLogger.error("AvgDataProvider.getQuoteDatasGe error, quoteData is null, where nickname: " + this.quoteSet.info.nickname);
                continue;
            }
            if (stockTick.updateTime == null) {
                AppLogger.error(String.format("AvgDataProvider.getQuoteDatasGe error, updateTime is null, where nickname:%s", this.quoteSet.info.nickname));
                continue;
            }
            // Walks from the newest tick back and stops at the first one earlier than dateTime, so
            // the result keeps ascending order. Ticks that are null or have no updateTime are
            // logged and skipped.
            if (stockTick.updateTime.isBefore(dateTime)) {
                return list;
            } else {
                list.add(0, stockTick);
            }
        }
        return list;
    }

    @Override
    public void setDataList(StockChartData chartData) {
        super.setDataList(chartData);
        // Adds to the running total rather than replacing it; only clearData sets it back to zero.
        accumulateVolume(chartData.data);
        if (latestQuote != null) {
            fillMissingAvg(latestQuote);
            updateVolume(latestQuote);
        }
    }

    @Override
    public void setLatestQuotePrice(StockTick stockTick) {
        // Before any history is loaded, the quote is stored unchanged.
        if (isDataInitial()) {
            fillMissingAvg(stockTick);
            updateVolume(stockTick);
        }
        super.setLatestQuotePrice(stockTick);
    }
}
