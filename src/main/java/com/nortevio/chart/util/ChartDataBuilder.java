/*
 * Builds the intraday chart model: tick lists become a close line and an average line inside a
 * ChartData whose axes get formatters and theme colors, and separate helpers build time or date
 * labels for the bottom axis. createAvgCloseLineData builds the close line first because the
 * average line may be derived from it. All styling reads ThemeConfig.themeConfig.avg. The time
 * axis reads the static hoursPerStep, so setTimeAxisHoursPerStep must run with a positive value
 * before createBottomAxisOfAvg.
 */
package com.nortevio.chart.util;

import com.nortevio.chart.data.AxisLabel;
import com.nortevio.chart.data.AxisY;
import com.nortevio.chart.data.BaseEntry;
import com.nortevio.chart.data.BottomAxis;
import com.nortevio.chart.data.ChartData;
import com.nortevio.chart.data.ChartLine;
import com.nortevio.chart.data.CrossTradeDateEntry;
import com.nortevio.chart.data.StockTick;
import com.nortevio.chart.data.TimeAxis;
import com.nortevio.chart.format.DateFormatter;
import com.nortevio.chart.format.DecimalFormatter;
import com.nortevio.chart.format.FloatFormatter;
import com.nortevio.chart.index.ThemeConfig;
import com.google.common.base.Function;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Minutes;

public class ChartDataBuilder {
    /**
     * Step between time-axis labels, shared by every caller; it stays 0 until
     * setTimeAxisHoursPerStep is called.
     */
    private static int hoursPerStep;
    /**
     * Renders two decimals plus a percent sign, e.g. 1.5f gives 1.50%; used for the right Y axis.
     */
    private static FloatFormatter percentFormatter = new FloatFormatter() {
        @Override
        public String format(Float value) {
            return String.format("%.02f", value) + "%";
        }
    };
    private static DateFormatter timeFormatter = new DateFormatter() {
        @Override
        public String format(DateTime dateTime) {
            return dateTime.toString("HH:mm");
        }
    };
    /**
     * Minutes that must remain between a step label and the end of its segment; a step closer than
     * this, unless it is exactly at the end, stops the label loop.
     */
    private static int maxGapMinutes = 90;//min
    private static DateFormatter dateFormatter = new DateFormatter() {
        @Override
        public String format(DateTime dateTime) {
            return dateTime.toString("MMdd");
        }
    };

    /**
     * Both axes share the left label color; only the left axis gets the up and below colors and a
     * formatter with decimalCount fraction digits.
     */
    private static ChartData buildAvgCloseChart(int decimalCount, float preClose, List<ChartLine<CrossTradeDateEntry>> lines) {
        ThemeConfig.AvgTheme avgTheme = ThemeConfig.themeConfig.avg;
        ChartData chartData = new ChartData(lines, decimalCount, preClose);
        //左Y轴
        AxisY axisYLeft = chartData.getAxisYLeft();
        FloatFormatter leftAxisYFormatter = DecimalFormatter.DEFAULT_FORMATTER.withScale(decimalCount);
        axisYLeft.setFormatter(leftAxisYFormatter);
        axisYLeft.setLabelColor(avgTheme.left_axis_label_color);
        axisYLeft.setLabelColorUp(avgTheme.left_axis_label_color_up);
        axisYLeft.setLabelColorBelow(avgTheme.left_axis_label_color_below);

        //右Y轴
        AxisY axisYRight = chartData.getAxisYRight();
        axisYRight.setFormatter(percentFormatter);
        axisYRight.setLabelColor(avgTheme.left_axis_label_color);
        return chartData;
    }

    private static ChartLine<CrossTradeDateEntry> buildCloseLine(List<StockTick> quotes) {
        ThemeConfig.AvgTheme avgTheme = ThemeConfig.themeConfig.avg;

        List<CrossTradeDateEntry> closeEntries = convertQuotesToPoints(quotes, ChartDataBuilder::getClose);
        ChartLine<CrossTradeDateEntry> closeLine = new ChartLine<>(
                closeEntries,
                ChartLine.LineIdentifier.CLOSE
        );
        closeLine.setColor(avgTheme.close_line_color);
        closeLine.setWidth(avgTheme.close_line_width);
        return closeLine;
    }

    private static ChartLine<CrossTradeDateEntry> buildAvgLine(List<StockTick> quotes, ChartLine<CrossTradeDateEntry> closeLine) {
        ThemeConfig.AvgTheme avgTheme = ThemeConfig.themeConfig.avg;
        ChartLine<CrossTradeDateEntry> avgLine;
        // Real averages are used as soon as one non-null tick has status set and a positive avg;
        // then every non-null tick, valid or not, contributes its own avg. Otherwise the line is a
        // running mean of the closes.
        if (com.google.common.collect.FluentIterable.from(quotes).firstMatch(q -> q != null && isAvgValid(q)).isPresent()) {
            List<CrossTradeDateEntry> avgEntries = convertQuotesToPoints(quotes, ChartDataBuilder::getAvg);
            avgLine = new ChartLine<>(
                    avgEntries,
                    ChartLine.LineIdentifier.AVG
            );
        } else {
            avgLine = createAvgLineFromCloseLine(closeLine);
        }
        avgLine.setColor(avgTheme.avg_line_color);
        avgLine.setWidth(avgTheme.avg_line_width);
        return avgLine;
    }

    public static List<CrossTradeDateEntry> convertQuotesToPoints(
            List<StockTick> quotes,
            Function<StockTick, Float> getEntryValue) {
        // Keeps input order and drops null ticks, so the result can be shorter than quotes; x is
        // the update time in epoch milliseconds.
        List<CrossTradeDateEntry> entries = new ArrayList<>(quotes.size());
        for (StockTick quote : quotes) {
            if (quote != null) {
                CrossTradeDateEntry crossTradeEntry = new CrossTradeDateEntry(quote.updateTime.getMillis(), getEntryValue.apply(quote));
                crossTradeEntry.setCrossTradeDate(quote.crossTradeDate);
                entries.add(crossTradeEntry);
            }
        }
        return entries;
    }

    public static ChartData createAvgCloseLineData(List<StockTick> quotes, int decimalDigitCount, float preClose) {
        List<ChartLine<CrossTradeDateEntry>> chartLines = new ArrayList<>();

        ChartLine<CrossTradeDateEntry> closeLine = buildCloseLine(quotes);
        chartLines.add(closeLine);

        ChartLine<CrossTradeDateEntry> avgLine = buildAvgLine(quotes, closeLine);
        chartLines.add(avgLine);

        return buildAvgCloseChart(decimalDigitCount, preClose, chartLines);
    }

    public static ChartLine<CrossTradeDateEntry> createAvgLineFromCloseLine(
            ChartLine closeLine
    ) {
        // Cumulative mean of the close values: closes 10, 12, 14 give 10, 11, 12, each at its
        // close point's position, without a cross-trade date.
        List<? extends BaseEntry> closePoints = closeLine.getPoints();
        List<CrossTradeDateEntry> entries = new ArrayList<>(closePoints.size());
        float sumValue = 0;
        for (int i = 0; i < closePoints.size(); i++) {
            BaseEntry cur = closePoints.get(i);
            sumValue += cur.value;
            entries.add(new CrossTradeDateEntry(cur.position, sumValue / (i + 1)));
        }
        return new ChartLine<CrossTradeDateEntry>(entries, ChartLine.LineIdentifier.AVG);
    }

    public static BottomAxis createBottomAxisOfAvg(TimeAxis timeAxis) {
        // With hoursPerStep still 0 this is 0, and the modulo checks below throw
        // ArithmeticException.
        int timeStepSize = hoursPerStep * 60;
        BottomAxis bottomAxis = new BottomAxis();
        List<AxisLabel> labels = new ArrayList<>();
        bottomAxis.setValues(labels);
        bottomAxis.setFormatter(timeFormatter);

        ThemeConfig.AvgTheme avgTheme = ThemeConfig.themeConfig.avg;
        bottomAxis.setLabelColor(avgTheme.bottom_axis_label_color);

        // Example without rests, step 2h, open 9:00, end 15:30: 390 % 120 = 30, so 15:30 is added
        // first; then 9:00, 11:00 and 13:00, while 15:00 plus 90 minutes is after the end, so the
        // loop stops, leaving the end label at the front of the list.
        if (timeAxis.getRestTimeList().isEmpty()) {
            DateTime startTime = timeAxis.getOpenTime();
            final DateTime endTime = timeAxis.getEndTime();
            // The end label is added only when the session is not a whole number of steps;
            // otherwise the stepping loop lands on the end and labels it itself.
            if (Minutes.minutesBetween(startTime, endTime).getMinutes() % timeStepSize != 0) {
                labels.add(new AxisLabel(bottomAxis.format(endTime), endTime));
            }
            while (startTime.isBefore(endTime) || startTime.isEqual(endTime)) {
                if (startTime.isEqual(endTime) || !startTime.plusMinutes(maxGapMinutes).isAfter(endTime)) {
                    labels.add(new AxisLabel(bottomAxis.format(startTime), startTime));
                    startTime = startTime.plusHours(hoursPerStep);
                } else {
                    break;
                }
            }
        } else {
            // Step labels cover only the span before the first rest, each rest becomes one
            // start/end label at its start, and stepping restarts from the last rest's end; only
            // the first start and the last end are read, so rests must be in time order.
            DateTime startTime = timeAxis.getOpenTime();
            List<TimeAxis.TimeRange> restTimeList = timeAxis.getRestTimeList();
            DateTime firstRestStartTime = restTimeList.get(0).getStartTime();

            while (startTime.isBefore(firstRestStartTime)) {
                if (startTime.isEqual(firstRestStartTime) || !startTime.plusMinutes(maxGapMinutes).isAfter(firstRestStartTime)) {
                    labels.add(new AxisLabel(bottomAxis.format(startTime), startTime));
                    startTime = startTime.plusHours(hoursPerStep);
                } else {
                    break;
                }
            }
            for (TimeAxis.TimeRange restTimePair : restTimeList) {
                labels.add(new AxisLabel(bottomAxis.format(restTimePair.getStartTime()) + "/" + bottomAxis.format(restTimePair.getEndTime()), restTimePair.getStartTime()));
            }
            DateTime realEndTime = restTimeList.get(restTimeList.size() - 1).getEndTime();
            final DateTime tradeDateEnd = timeAxis.getEndTime();
            // Same end-label rule, measured from the last rest's end: a rest ending 13:00, end
            // 15:00 and a 1h step give 120 % 60 = 0, so no extra label.
            if (Minutes.minutesBetween(realEndTime, tradeDateEnd).getMinutes() % timeStepSize != 0) {
                labels.add(new AxisLabel(bottomAxis.format(tradeDateEnd), tradeDateEnd));
            }
            DateTime lastEndTime = realEndTime;
            // Advances before labeling, so the rest end gets no second label; continuing the
            // example adds 14:00 and 15:00 and stops at 16:00.
            while (lastEndTime.isBefore(tradeDateEnd) || lastEndTime.isEqual(tradeDateEnd)) {
                lastEndTime = lastEndTime.plusHours(hoursPerStep);
                if (!lastEndTime.isAfter(tradeDateEnd)) {
                    labels.add(new AxisLabel(bottomAxis.format(lastEndTime), lastEndTime));
                } else {
                    break;
                }
            }
        }
        return bottomAxis;
    }

    /**
     * Only two labels, the first and the last day, formatted as month and day.
     */
    public static BottomAxis createBottomAxisOfAvg2d(DateTime startDay, DateTime endDay) {
        BottomAxis bottomAxis = new BottomAxis();
        List<AxisLabel> labels = new ArrayList<>();
        bottomAxis.setValues(labels);
        ThemeConfig.AvgTheme avgTheme = ThemeConfig.themeConfig.avg;
        bottomAxis.setLabelColor(avgTheme.bottom_axis_label_color);
        bottomAxis.setFormatter(dateFormatter);
        labels.add(new AxisLabel(bottomAxis.format(startDay), startDay));
        labels.add(new AxisLabel(bottomAxis.format(endDay), endDay));
        return bottomAxis;
    }

    static Float getAvg(StockTick quote) {
        return quote.avg;
    }

    static boolean isAvgValid(StockTick quote) {
        return quote.status && quote.avg > 0;
    }

    static Float getClose(StockTick quote) {
        return quote.close;
    }

    public static void setTimeAxisHoursPerStep(int hoursPerStep) {
        ChartDataBuilder.hoursPerStep = hoursPerStep;
    }
}
