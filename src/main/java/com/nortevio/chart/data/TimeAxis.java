/*
 * Builds an intraday time axis from a string of trading-session minute ranges and maps tick times
 * onto bar boundaries that skip the breaks between sessions. buildFromBondCategory turns the
 * ranges into today's DateTimes, keeps the first start and last end as open and end, and pairs the
 * inner points into rest ranges; a parallel copy, moved a day back when asked, is what fixTime and
 * getStartTime read. Both methods take out the break minutes before a time, round on the bar size,
 * then put the breaks back. returnOrCreateAvg2d caches a two-day variant.
 */
package com.nortevio.chart.data;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Minutes;

public class TimeAxis {

    /**
     * Plain start and end pair; nothing checks that start comes before end.
     */
    public static class TimeRange {
        private DateTime startTime, endTime;

        public TimeRange(DateTime startTime, DateTime endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public DateTime getEndTime() {
            return endTime;
        }

        public DateTime getStartTime() {
            return startTime;
        }
    }

    /**
     * Matched against the whole session string exactly; any string not listed gets the type "100"
     * in buildFromBondCategory.
     */
    private static com.google.common.collect.ImmutableMap<String, String> timeTypeMap = new com.google.common.collect.ImmutableMap.Builder<String, String>()
            /*
             * 键为 [开始分钟 - 结束分钟;开始分钟 - 结束分钟] 格式的交易时段，值为时间类型
             * 这个格式是围绕0分钟来的
             */
            .put("360-1440;0-240", "0")
            .put("360-1440;0-360", "1")
            .put("1260-1440;0-150;540-690;810-930", "2")
            .put("540-1440;0-180", "3")
            .put("1260-1440;0-150;540-690;810-900", "4")
            .put("1200-1440;0-150;540-690;810-930", "5")
            .put("480-1440;0-120", "6")
            .put("360-1440;0-315", "7")
            .put("420-1440;0-375", "8")
            .put("420-1440;0-315", "9")
            .put("480-1440;0-375", "10")
            .build();

    private final DateTime openTime;
    private final DateTime endTime;
    /**
     * Breaks on today's date, set by buildFromBondCategory and read by returnOrCreateAvg2d.
     */
    private List<TimeRange> restTimeList;
    /**
     * Built on the first returnOrCreateAvg2d call and reused after that, so a later
     * setRestTimeList does not reach it.
     */
    private TimeAxis avg2dCache;
    private String timeType;
    private DateTime startTimeOfData, endTimeOfData;// 数据的开始时间和结束时间

    /**
     * Breaks in the same day frame as startTimeOfData; fixTime and getStartTime read these, not
     * restTimeList.
     */
    private List<TimeRange> restTimeListOfData;

    /**
     * Leaves the data start, data end and data breaks unset; only buildFromBondCategory fills
     * them, so the axis from returnOrCreateAvg2d has them unset.
     */
    public TimeAxis(DateTime openTime, DateTime endTime, String timeType) {
        this.openTime = openTime;
        this.endTime = endTime;
        this.restTimeList = new ArrayList<>();
        this.timeType = timeType;
        restTimeListOfData = new ArrayList<>();
    }

    /**
     * Returns a new list and leaves the given one unchanged.
     */
    private List<TimeRange> shiftRestTimesBackOneDay(List<TimeRange> restTimes) {
        List<TimeRange> resultList = new ArrayList<>();
        for (TimeRange restTime : restTimes) {
            TimeRange timeRange = new TimeRange(minusOneDay(restTime.getStartTime()), minusOneDay(restTime.getEndTime()));
            resultList.add(timeRange);
        }
        return resultList;
    }

    private static boolean isMidnight(DateTime dateTime) {
        // Compares the local wall-clock time to the second; milliseconds are ignored.
        return dateTime.toString("HH:mm:ss").equals("00:00:00");
    }

    /**
     * 根据交易时段字符串 residueTime 构造 TimeAxis，为空时返回 null
     */
    public static TimeAxis buildFromBondCategory(String residueTime, boolean shiftOneDay) {
        Log.d("TimerAxis", "===buildTimerAxis before, time:" + System.currentTimeMillis());
        if (residueTime == null || residueTime.isEmpty()) {
            return null;
        }
        // "360-1440;0-240" splits into the ranges "360-1440" and "0-240".
        String[] split = residueTime.split(";");
        List<DateTime> list = new ArrayList<>();
        DateTime startTimeToday = DateTime.now().withTimeAtStartOfDay();
        // 每种inst的ResidueTime 的格式为一般为 360-1440;0-240 或者 1260-1440;0-150;540-690;810-930 两种
        boolean isStartTimeMinute = false;
        for (int i = 0; i < split.length; i++) {
            String[] range = split[i].split("-");
            int minute = Integer.valueOf(range[0]);
            // The first range starting at minute 0 marks the move into the next day; the flag
            // stays set for every later range.
            if (minute == 0) {
                isStartTimeMinute = true;
            }
            // Ranges from the flagged one on get 1440 minutes more. "360-1440;0-240" yields today
            // 06:00, tomorrow 00:00, tomorrow 00:00, tomorrow 04:00;
            // "1260-1440;0-150;540-690;810-930" yields today 21:00, then tomorrow 00:00, 00:00,
            // 02:30, 09:00, 11:30, 13:30 and 15:30.
            DateTime startTime = startTimeToday.plusMinutes(Integer.valueOf(range[0].trim()) + (isStartTimeMinute ? 24 * 60 : 0));
            DateTime endTime = startTimeToday.plusMinutes(Integer.valueOf(range[1].trim()) + (isStartTimeMinute ? 24 * 60 : 0));
            list.add(startTime);
            list.add(endTime);
        }
        // The list has at least one pair because the string is non-empty; a range without "-"
        // throws ArrayIndexOutOfBoundsException above.
        DateTime startTime = list.get(0);
        DateTime endTime = list.get(list.size() - 1);
        String timeType = timeTypeMap.containsKey(residueTime) ? timeTypeMap.get(residueTime) : "100";
        // Open and end stay on today's frame even when shiftOneDay moves the data times back.
        TimeAxis timeAxis = new TimeAxis(startTime, endTime, timeType);
        if (shiftOneDay) {
            startTime = minusOneDay(startTime);
            endTime = minusOneDay(endTime);
        }
        timeAxis.startTimeOfData = startTime;
        timeAxis.endTimeOfData = endTime;
        List<DateTime> restTimes = new ArrayList<>();
        // Inner points pair up as break start and end; midnight points are dropped so sessions
        // joined at midnight make no break. In the second example above this leaves 02:30, 09:00,
        // 11:30, 13:30, giving breaks 02:30–09:00 and 11:30–13:30, while the first example gives
        // none.
        for (int i = 1; i < list.size() - 1; i++) {
            // 00:00:00 不做剪枝
            if (isMidnight(list.get(i))) continue;
            restTimes.add(list.get(i));
        }
        // Takes points two at a time; an odd count throws IndexOutOfBoundsException at get(i + 1).
        for (int i = 0; i < restTimes.size(); i += 2) {
            DateTime restStartTime = restTimes.get(i);
            DateTime restEndTime = restTimes.get(i + 1);
            TimeRange timeRange = new TimeRange(restStartTime, restEndTime);
            // The unshifted range goes to restTimeList and the possibly shifted one to
            // restTimeListOfData.
            timeAxis.getRestTimeList().add(timeRange);
            if (shiftOneDay) {
                restStartTime = minusOneDay(restStartTime);
                restEndTime = minusOneDay(restEndTime);
            }
            timeAxis.restTimeListOfData.add(new TimeRange(restStartTime, restEndTime));
        }
        Log.d("TimerAxis", "===buildTimerAxis  after, time:" + System.currentTimeMillis());

        return timeAxis;
    }

    public static DateTime minusOneDay(DateTime dateTime) {
        // Moves back one calendar day and keeps the wall-clock time.
        return dateTime.plusDays(-1);
    }

    /**
     * 将毫秒值转化为定点的时间，用于判定数据点和剪枝的
     */
    public DateTime fixTime(long time, int minutesOfAdjacentData) {
        // Truncates to the minute in the default time zone before any comparison.
        DateTime stockTime = new DateTime(time).withSecondOfMinute(0).withMillisOfSecond(0);
        DateTime start = startTimeOfData;
        List<TimeRange> list = restTimeListOfData;
        // A time before the data start belongs to the previous day's session, so the start and
        // every break move back one day; only one day is tried.
        if (stockTime.isBefore(start)) {
            start = minusOneDay(start);
            list = shiftRestTimesBackOneDay(list);
        }
        DateTime prunedTime = stockTime;
        for (TimeRange timeRange : list) {
            // 是否在时间之后
            boolean afterTimeRange = !prunedTime.isBefore(timeRange.getEndTime());
            // 是否在时间内
            boolean inTimeRange = prunedTime.isAfter(timeRange.getStartTime()) && prunedTime.isBefore(timeRange.getEndTime());
            // 剪枝，会影响返回的时间点
            if (afterTimeRange || inTimeRange) {
                // 减去剪枝的时间
                int diff = Minutes.minutesBetween(timeRange.getStartTime(), timeRange.getEndTime()).getMinutes();
                prunedTime = prunedTime.plusMinutes(-diff);
            }
        }
        int minutes = Minutes.minutesBetween(start, prunedTime).getMinutes();
        // Moves forward to the end of the current bar of minutesOfAdjacentData minutes; for example
        // 23 trading minutes with 5-minute bars adds 2. A time already on a boundary moves a full
        // bar later, and 0 throws ArithmeticException.
        DateTime result = stockTime.plusMinutes(-(minutes % minutesOfAdjacentData) + minutesOfAdjacentData);
        // Pushes a bar end that lands inside a break, or on its start, past it. With 5-minute bars
        // from 09:00 and an 11:30–13:30 break, an 11:30 tick gives 150 minutes and 11:35, which
        // lies in the break and becomes 13:35; the 13:42 tick gives 13:45 and is left alone.
        for (TimeRange rt : list) {
            // 依次加上剪枝的时间
            if (rt.getStartTime().isBefore(result) && !rt.getEndTime().isBefore(result)) {
                int diff = Minutes.minutesBetween(rt.getStartTime(), rt.getEndTime()).getMinutes();
                result = result.plusMinutes(diff);
            }
        }
        return result;
    }

    public DateTime getEndTime() {
        return endTime;
    }

    public DateTime getEndTimeOfData() {
        return endTimeOfData;
    }

    public DateTime getOpenTime() {
        return openTime;
    }

    public List<TimeRange> getRestTimeList() {
        return restTimeList;
    }

    /**
     * 返回给定时间所在周期的开始时间
     *
     * @param endTime -- 数据的结束时间
     */
    public DateTime getStartTime(DateTime endTime, Integer minutesOfAdjacentData) {
        // minutesOfAdjacentData is unboxed below, so null throws NullPointerException.
        DateTime start = startTimeOfData;
        // Same day-frame choice as fixTime, but rounds down to the start of the bar instead of up
        // to its end.
        List<TimeRange> list = restTimeListOfData;
        if (endTime.isBefore(start)) {
            start = minusOneDay(start);
            list = shiftRestTimesBackOneDay(list);
        }
        DateTime prunedTime = endTime;
        for (TimeRange timeRange : list) {
            // 是否在时间之后
            boolean afterTimeRange = prunedTime.isAfter(timeRange.getEndTime());
            // 是否在时间内
            boolean inTimeRange = prunedTime.isAfter(timeRange.getStartTime()) && prunedTime.isBefore(timeRange.getEndTime());
            // 剪枝，会影响返回的时间点
            if (afterTimeRange || inTimeRange) {
                // 减去剪枝的时间
                int diff = Minutes.minutesBetween(timeRange.getStartTime(), timeRange.getEndTime()).getMinutes();
                prunedTime = prunedTime.plusMinutes(-diff);
            }
        }
        int minutes = Minutes.minutesBetween(start, prunedTime).getMinutes();
        // Zero throws ArithmeticException; the remainder only ever moves the time back.
        int plusMinutes = -(minutes % minutesOfAdjacentData);
        DateTime result = endTime.withSecondOfMinute(0).withMillisOfSecond(0).plusMinutes(plusMinutes);
        for (TimeRange rt : list) {
            // 依次减去剪枝的时间
            if (rt.getStartTime().isBefore(result) && !rt.getEndTime().isBefore(result)) {
                int diff = Minutes.minutesBetween(rt.getStartTime(), rt.getEndTime()).getMinutes();
                result = result.plusMinutes(-diff);
            }
        }
        return result;
    }

    public String getTimeType() {
        return timeType;
    }

    /**
     * Builds the two-day axis once: open moves a day back and end stays, with breaks in the order
     * yesterday's breaks, the overnight gap from yesterday's end to today's open, then today's
     * breaks. A 09:00–15:00 day with an 11:30–13:30 break gives yesterday 11:30–13:30, yesterday
     * 15:00 to today 09:00, and today 11:30–13:30.
     */
    public TimeAxis returnOrCreateAvg2d() {
        if (avg2dCache == null) {
            TimeAxis avg2dTimeAxis = new TimeAxis(getOpenTime().plusDays(-1), getEndTime(), getTimeType());
            List<TimeRange> restTimeList2d = new ArrayList<>();
            for (TimeRange timeRange : getRestTimeList()) {
                DateTime startTime = timeRange.getStartTime().plusDays(-1);
                DateTime endTime = timeRange.getEndTime().plusDays(-1);
                restTimeList2d.add(new TimeRange(startTime, endTime));
            }
            restTimeList2d.add(new TimeRange(getEndTime().plusDays(-1), getOpenTime()));
            for (TimeRange timeRange : getRestTimeList()) {
                restTimeList2d.add(timeRange);
            }
            avg2dTimeAxis.setRestTimeList(restTimeList2d);
            avg2dCache = avg2dTimeAxis;
        }
        return avg2dCache;
    }

    /**
     * Replaces only the list reference; restTimeListOfData, which fixTime and getStartTime use, is
     * not touched.
     */
    public void setRestTimeList(List<TimeRange> restTimeList) {
        this.restTimeList = restTimeList;
    }
}
