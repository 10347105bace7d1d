/*
 * Formats query times and parses answer times with fixed Joda patterns in the default time zone;
 * only formatting maps null to null.
 */
package com.nortevio.chart.util;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * The time formats of the chart REST calls: query times as yyyyMMddHHmmss, answers as
 * "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd".
 */
public class DateFormatUtil {
    /**
     * Joda formatters are immutable and thread-safe, so one shared static instance serves every
     * call.
     */
    private static final DateTimeFormatter QUERY_FORMAT = DateTimeFormat.forPattern("yyyyMMddHHmmss");
    private static final DateTimeFormatter DATE_TIME_FORMAT = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DATE_FORMAT = DateTimeFormat.forPattern("yyyy-MM-dd");

    public static String format_yyyyMMddHHmmss(DateTime dateTime) {
        return dateTime == null ? null : QUERY_FORMAT.print(dateTime);
    }

    public static DateTime parse_yyyyMMdd_HHmmss(String text) {
        // Text that does not match the pattern makes Joda throw IllegalArgumentException instead
        // of returning a value.
        return DATE_TIME_FORMAT.parseDateTime(text);
    }

    public static DateTime parse_yyyyMMdd(String text) {
        return DATE_FORMAT.parseDateTime(text);
    }
}
