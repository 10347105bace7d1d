package com.nortevio.chart.data;

import com.nortevio.chart.util.DateFormatUtil;

import org.joda.time.DateTime;

/**
 * Chart periods: the time-share lines (one and two days) and the K-line periods. value is the key
 * the tabs, settings and stored rows use; minutesOfAdjacentData is the span of one data point.
 */
public enum LineType2 {
    avg("avg", 1),
    avg2d("avg2d", 1),
    k5m("k5m", 5),
    k15m("k15m", 15),
    k30m("k30m", 30),
    k60m("k60m", 60),
    k120m("k120m", 120),
    k180m("k180m", 180),
    k240m("k240m", 240),
    k1d("k1d", 24 * 60),
    k1w("k1w", 7 * 24 * 60),
    k1M("k1M", 30 * 24 * 60);

    public final String value;
    public final int minutesOfAdjacentData;

    LineType2(String value, int minutesOfAdjacentData) {
        this.value = value;
        this.minutesOfAdjacentData = minutesOfAdjacentData;
    }

    /**
     * The query time of the chart REST calls; null when there is no time yet.
     */
    public String formatQueryTime(DateTime dateTime) {
        return dateTime == null ? null : DateFormatUtil.format_yyyyMMddHHmmss(dateTime);
    }

    /**
     * Null for an unknown value.
     */
    public static LineType2 getByValue(String value) {
        for (LineType2 lineType : values()) {
            if (lineType.value.equals(value)) {
                return lineType;
            }
        }
        return null;
    }

    public static boolean isKlineType(LineType2 lineType) {
        return lineType != null && lineType != avg && lineType != avg2d;
    }
}
