/*
 * Holds one series of ByData ordered by tradeDate for a chart. The first append adopts the
 * incoming object, later appends add only entries newer than the stored last one, and preAppend
 * puts earlier ones in front. Range reads use a binary search on exact tradeDate millis over a
 * copy of the list. Static maps give per-direction colors for candles, lines and backgrounds.
 */
package com.nortevio.chart.dataprovider;

import android.graphics.Color;

import com.nortevio.chart.data.BoYiQuotes;
import com.nortevio.chart.data.ByData;
import com.nortevio.chart.data.IndicatorDirection;
import com.google.common.collect.Lists;
import com.google.common.collect.ImmutableMap;

import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

public class ChartDataHolder {
    protected volatile BoYiQuotes chartData;

    ChartDataHolder() {
    }

    /**
     * Requires data sorted ascending by tradeDate and matches only an exact millisecond value,
     * returning -1 otherwise. Example: times 100, 200, 300 with t=200 hit mid 1 at once; t=250
     * narrows left to 2 and right to 1, then returns -1.
     */
    private int indexOfTime(long t, List<ByData> data) {
        int left = 0;
        int right = data.size() - 1;
        while (left <= right) {
            int mid = (left + right) / 2;
            ByData value = data.get(mid);
            long time = value.tradeDate.getMillis();
            if (time == t) {
                return mid;
            } else if (time < t) {
                left = mid + 1;
            } else {
                right = mid - 1;
            }
        }
        return -1;
    }

    //数据追加
    public void append(BoYiQuotes chartData) {
        // The parameter shadows the field, so this.chartData is the stored series and chartData is
        // the incoming batch.
        if (!isDataInitial()) {
            setDataList(chartData);
        } else {
            int startIndex = this.chartData.data.size() - 1;
            int tempIndex = chartData.data.size() - 1;
            // Finds the incoming entry whose tradeDate equals the stored last one and appends only
            // what follows it; with no match the whole batch is appended.
            while (tempIndex >= 0 && !chartData.data.get(tempIndex).tradeDate.isEqual(this.chartData.data.get(startIndex).tradeDate)) {
                tempIndex--;
            }
            this.chartData.data.addAll(chartData.data.subList(tempIndex + 1, chartData.data.size()));
        }
    }

    public void clearData() {
        chartData = null;
    }

    public List<ByData> getByDatas() {
        if (!isDataInitial()) {
            return Collections.emptyList();
        }
        // Returns a copy, so callers can change the list without touching the stored series.
        return Lists.newArrayList(chartData.data);
    }

    public List<ByData> getByDatas(long startTime, long endTime) {
        if (!isDataInitial()) {
            return Collections.emptyList();
        }
        List<ByData> byDatas = getByDatas();
        // Both bounds must be exact tradeDate values present in the data, or the result is empty;
        // the range includes both ends, and start must not come after end or subList throws.
        int start = indexOfTime(startTime, byDatas);
        int end = indexOfTime(endTime, byDatas);
        if (start == -1 || end == -1) {
            return Collections.emptyList();
        }
        return byDatas.subList(start, end + 1);
    }

    public DateTime getFirstDateTime() {
        if (!isDataInitial()) {
            return null;
        }
        return this.chartData.data.get(0).tradeDate;
    }

    public ByData getLastData() {
        if (!isDataInitial()) {
            return null;
        }
        return this.chartData.data.get(this.chartData.data.size() - 1);
    }


    public DateTime getLastDateTime() {
        if (!isDataInitial()) {
            return null;
        }
        return this.chartData.data.get(this.chartData.data.size() - 1).tradeDate;
    }


    public boolean isDataInitial() {
        return chartData != null && chartData.info != null && !chartData.data.isEmpty();
    }

    public void preAppend(BoYiQuotes chartData) {
        if (isDataInitial()) {
            // Inserts before the first entry without checking for overlap, and does nothing before
            // data is loaded.
            this.chartData.data.addAll(0, chartData.data);
        }
    }


    public void setDataList(BoYiQuotes list) {
        this.chartData = list;
    }


    public static final ImmutableMap<IndicatorDirection, Integer> COLOR_OF_CANDLE = new ImmutableMap.Builder<IndicatorDirection, Integer>()
            .put(IndicatorDirection.UP, Color.parseColor("#fff12a17"))
            .put(IndicatorDirection.DOWN, Color.parseColor("#ff2de32c"))
            .build();

    public static final ImmutableMap<IndicatorDirection, Integer> COLOR_OF_LINE = new ImmutableMap.Builder<IndicatorDirection, Integer>()
            .put(IndicatorDirection.UP, Color.parseColor("#32f12a17"))
            .put(IndicatorDirection.DOWN, Color.parseColor("#322de32c"))
            .build();

    // 线的背景色
    public static final ImmutableMap<IndicatorDirection, Integer> COLOR_OF_BG_LINE = new ImmutableMap.Builder<IndicatorDirection, Integer>()
            .put(IndicatorDirection.UP, Color.parseColor("#80f12a17"))
            .put(IndicatorDirection.DOWN, Color.parseColor("#802de32c"))
            .build();

    // 背景色
    public static final ImmutableMap<IndicatorDirection, Integer> COLOR_OF_BG = new ImmutableMap.Builder<IndicatorDirection, Integer>()
            .put(IndicatorDirection.UP, Color.parseColor("#08f12a17"))
            .put(IndicatorDirection.DOWN, Color.parseColor("#082de32c"))
            .build();

    /**
     * line的颜色，通过方向表示
     */
    static public int getLineColor(IndicatorDirection indicatorDirection) {
        // Only UP and DOWN are keys, so any other direction gets null from the map, and unboxing
        // it throws NullPointerException.
        return COLOR_OF_LINE.get(indicatorDirection);
    }
}
