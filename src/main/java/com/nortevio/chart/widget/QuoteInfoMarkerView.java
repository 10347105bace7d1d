/*
 * Chart marker that shows a candle's high, low, open, close, change, change percent and time when
 * a K-line entry is highlighted. The constructor inflates widget_quote_info, caches the value
 * views and applies theme colours once. refreshContent then fills those views for each highlighted
 * Entry from its StockTick. For bars after the first, it also reads the previous candle from the
 * hosting MainKlineChartView. Each value is coloured up, equal or down against a reference price,
 * and the marker sits at x offset 0 and at the fixed y offset given at construction.
 */
package com.nortevio.chart.widget;

import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nortevio.chart.R;
import com.nortevio.chart.data.LineType2;
import com.nortevio.chart.data.StockTick;
import com.nortevio.chart.index.ThemeConfig;
import com.nortevio.chart.index.ThemeConfig.MarkerViewTheme;
import com.nortevio.chart.util.DecimalMath;
import com.nortevio.chart.util.DensityUtils;
import com.nortevio.chart.util.PriceChangeUtils;
import com.nortevio.chart.view.MainKlineChartView;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import org.joda.time.DateTime;

public class QuoteInfoMarkerView extends MarkerView {
  private MainKlineChartView chartView;
  /**
   * Returned truncated to int by getYOffset, so 12.7 becomes 12.
   */
  private float yOffset;
  TextView highValueView;
  TextView lowValueView;
  TextView openValueView;
  TextView closeValueView;
  TextView updropValueView;
  TextView updropPercentValueView;
  TextView timeView;

  public QuoteInfoMarkerView(MainKlineChartView chartView, float yOffset) {
    super(chartView.getContext(), R.layout.widget_quote_info);
    this.chartView = chartView;
    this.yOffset = yOffset;
    highValueView = (TextView) findViewById(R.id.tv_high_value);
    lowValueView = (TextView) findViewById(R.id.tv_low_value);
    openValueView = (TextView) findViewById(R.id.tv_open_value);
    closeValueView = (TextView) findViewById(R.id.tv_close_value);
    updropValueView = (TextView) findViewById(R.id.tv_updrop_value);
    updropPercentValueView = (TextView) findViewById(R.id.tv_updrop_percent_value);
    timeView = (TextView) findViewById(R.id.tv_time);
    // Runs after the views are cached and themes only label colours and the background; value
    // texts and their colours are set later in refreshContent.
    applyTheme();
  }

  /**
   * Picks a pattern by priority: realtime quote ticks show month, day and time to the second. Day,
   * week and month bars show year, month and day with no separators, and all other line types show
   * month, day, hour and minute.
   */
  private static String formatTradeDate(LineType2 lineType, DateTime tradeDate, boolean isRealTime) {
    String dateFmt;
    if (isRealTime) {
      dateFmt = "MM-dd HH:mm:ss";
    } else if (lineType == LineType2.k1d || lineType == LineType2.k1w || lineType == LineType2.k1M) {
      dateFmt = "yyyyMMdd";
    } else {
      dateFmt = "MM-dd HH:mm";
    }

    return tradeDate.toString(dateFmt);
  }

  private void applyTheme() {
    // Read once at construction, so later theme changes reach the value colours (reread in
    // refreshContent) but not these labels or the background.
    MarkerViewTheme markerViewTheme = ThemeConfig.themeConfig.markerView;

    TextView timeView = (TextView) findViewById(R.id.tv_time);
    timeView.setTextColor(markerViewTheme.title_color);

    TextView highLabel = (TextView) findViewById(R.id.tv_high_label);
    highLabel.setTextColor(markerViewTheme.label_color);

    TextView lowLabel = (TextView) findViewById(R.id.tv_low_label);
    lowLabel.setTextColor(markerViewTheme.label_color);

    TextView openLabel = (TextView) findViewById(R.id.tv_open_label);
    openLabel.setTextColor(markerViewTheme.label_color);

    TextView closeLabel = (TextView) findViewById(R.id.tv_close_label);
    closeLabel.setTextColor(markerViewTheme.label_color);

    TextView updropLabel = (TextView) findViewById(R.id.tv_updrop_label);
    updropLabel.setTextColor(markerViewTheme.label_color);

    TextView updropPercentLabel = (TextView) findViewById(R.id.tv_updrop_percent_label);
    updropPercentLabel.setTextColor(markerViewTheme.label_color);

    View layout = findViewById(R.id.rl_content);
    // The background is a MarkerShape drawn around the rl_content layout with the theme fill and
    // border colour, plus a 1dp length converted to pixels.
    ShapeDrawable bg =
        new ShapeDrawable(
            new MarkerShape(
                layout, markerViewTheme.background, markerViewTheme.border_color,
                DensityUtils.dp2px(getResources(), 1.0F)));
    setBackgroundDrawable(bg);
  }

  @Override
  public int getXOffset() {
    // No horizontal shift; the marker stays at the x position the chart library gives it.
    return 0;
  }

  @Override
  public int getYOffset() {
    return (int) yOffset;
  }

  @Override
  public void refreshContent(Entry entry, Highlight highlight) {
    Integer chartXIndex = entry.getXIndex();

    if (chartXIndex != null) {
      StockTick stockTick = (StockTick) entry.getData();

      // reference price: the open of the first bar, otherwise the previous bar's close
      float closeAgo;
      // The first bar has no predecessor, so its own open is the reference; e.g. open 10.0 and
      // high 10.5 colours the high as up and the open as equal.
      if (chartXIndex == 0) {
        closeAgo = stockTick.open;
      } else {
        // Takes the previous entry from the first candle data set, relying on its entries lining
        // up with x indices and carrying StockTick data.
        closeAgo = ((StockTick) chartView.getCandleData().getDataSetByIndex(0).getEntryForIndex(chartXIndex - 1).getData()).close;
      }

      MarkerViewTheme markerViewTheme = ThemeConfig.themeConfig.markerView;
      int valueUpColor = markerViewTheme.value_up_color;
      int valueEqColor = markerViewTheme.value_eq_color;
      int valueDownColor = markerViewTheme.value_down_color;
      // Each price takes the up colour above closeAgo, the equal colour on exact float equality
      // and the down colour otherwise; e.g. closeAgo 10.00 and low 9.80 gives the down colour.
      int highColor = stockTick.high > closeAgo ? valueUpColor : stockTick.high == closeAgo ? valueEqColor : valueDownColor;
      int lowColor = stockTick.low > closeAgo ? valueUpColor : stockTick.low == closeAgo ? valueEqColor : valueDownColor;
      int openColor = stockTick.open > closeAgo ? valueUpColor : stockTick.open == closeAgo ? valueEqColor : valueDownColor;
      int closeColor = stockTick.close > closeAgo ? valueUpColor : stockTick.close == closeAgo ? valueEqColor : valueDownColor;
      // Digits come from the chart, so every price field and the change share one precision.
      int decimalDigits = chartView.getDecimalDigits();

      highValueView.setText(DecimalMath.format(stockTick.high, decimalDigits));
      highValueView.setTextColor(highColor);
      lowValueView.setText(DecimalMath.format(stockTick.low, decimalDigits));
      lowValueView.setTextColor(lowColor);
      openValueView.setText(DecimalMath.format(stockTick.open, decimalDigits));
      openValueView.setTextColor(openColor);
      closeValueView.setText(DecimalMath.format(stockTick.close, decimalDigits));
      closeValueView.setTextColor(closeColor);
      // The tick's own change and percent are used as they are when the percent string is
      // non-empty; otherwise both are recomputed below.
      float updReplay = stockTick.updrop;
      String percentReplay = stockTick.percent;

      if (TextUtils.isEmpty(percentReplay)) {
        // Both values are derived from close against closeAgo, the percent from the freshly
        // computed change.
        updReplay = PriceChangeUtils.computeUpdrop(stockTick.close, closeAgo);
        percentReplay = PriceChangeUtils.computeUpdropPercent(updReplay, closeAgo);
      }

      // Change and percent share one colour chosen only by the sign of the change; the percent
      // string itself is never inspected.
      int updropColor = updReplay > 0 ? valueUpColor
          : updReplay == 0 ? valueEqColor : valueDownColor;
      updropValueView.setText(DecimalMath.format(updReplay, decimalDigits));
      updropValueView.setTextColor(updropColor);

      updropPercentValueView.setText(percentReplay);
      updropPercentValueView.setTextColor(updropColor);
      // isQuotePrice selects the seconds-precision format for live ticks whatever the chart's line
      // type.
      String tradeDate =
          formatTradeDate(chartView.getLineType(), stockTick.tradeDate, stockTick.isQuotePrice());
      timeView.setText(tradeDate);
    }
  }
}
