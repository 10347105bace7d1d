/*
 * Shows the close price, time and change of a highlighted point of an AvgChartView in a marker
 * popup. The constructor inflates the marker layout, keeps the three value TextViews and colours
 * the labels and the bordered background from the current theme. The chart library then calls
 * refreshContent for each highlighted entry, which reads the CLOSE line of the chart's data at
 * that entry's x index. It colours both price and change by comparing the price with the previous
 * close.
 */
package com.nortevio.chart.widget;

import android.graphics.drawable.ShapeDrawable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.nortevio.chart.R;
import com.nortevio.chart.data.ChartData;
import com.nortevio.chart.data.ChartLine;
import com.nortevio.chart.data.CrossTradeDateEntry;
import com.nortevio.chart.index.ThemeConfig;
import com.nortevio.chart.util.DecimalMath;
import com.nortevio.chart.util.DensityUtils;
import com.nortevio.chart.util.PriceChangeUtils;
import com.nortevio.chart.view.AvgChartView;

import org.joda.time.DateTime;

public class AvgInfoView extends com.github.mikephil.charting.components.MarkerView {

    private AvgChartView chartView;
    /**
     * Pixel distance returned by getYOffset, truncated to an int, so the marker is shifted
     * vertically by this amount.
     */
    private float marginTop;

    TextView timeView;
    TextView priceValueView;
    TextView updropValueView;

    public AvgInfoView(AvgChartView chartView, float marginTop) {
        super(chartView.getContext(), R.layout.widget_avg_info);
        this.chartView = chartView;
        this.marginTop = marginTop;
        Log.d("AvgInfoView", "===marginTop: " + marginTop);
        priceValueView = (TextView) findViewById(R.id.tv_price_value);
        updropValueView = (TextView) findViewById(R.id.tv_updrop_value);
        timeView = (TextView) findViewById(R.id.tv_time);
        applyStyle();
    }

    /**
     * Title and label colours are set only here, at construction; value colours are set again on
     * every refresh. The background shape gets the content view, the fill and border colours, and
     * a 1dp stroke converted to pixels.
     */
    private void applyStyle() {
        ThemeConfig.MarkerViewTheme theme = ThemeConfig.themeConfig.markerView;
        TextView timeView = (TextView) findViewById(R.id.tv_time);
        timeView.setTextColor(theme.title_color);

        TextView priceLabelView = (TextView) findViewById(R.id.tv_price_label);
        priceLabelView.setTextColor(theme.label_color);

        TextView updropLabelView = (TextView) findViewById(R.id.tv_updrop_label);
        updropLabelView.setTextColor(theme.label_color);

        View markerContent = findViewById(R.id.rl_content);

        ShapeDrawable background = new ShapeDrawable(
            new MarkerShape(
                markerContent,
                theme.background,
                theme.border_color,
                DensityUtils.dp2px(this.getResources(), 1.0F)
            )
        );
        setBackgroundDrawable(background);
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return (int) marginTop;
    }

    @Override
    public void refreshContent(com.github.mikephil.charting.data.Entry e, com.github.mikephil.charting.highlight.Highlight highlight) {
        // The entry's x index is used to index the CLOSE line's points, so that line must hold at
        // least position + 1 points. The y value of e itself is never read.
        int position = e.getXIndex();
        ChartData chartData = chartView.getData();
        float preClose = chartView.getData().getPreClose();
        int decimal = chartData.getDecimalDigits();
        CrossTradeDateEntry entry = chartData.getLineByIdentifier(ChartLine.LineIdentifier.CLOSE).getPoints().get(position);
        float price = entry.value;
        long timestamp = entry.position;

        ThemeConfig.MarkerViewTheme theme = ThemeConfig.themeConfig.markerView;
        int color;
        // A price equal to preClose counts as up: with preClose 10.00 and price 10.00,
        // value_up_color is used.
        if (price >= preClose) {
            color = theme.value_up_color;
        } else {
            color = theme.value_down_color;
        }
        // The point's position field is read as epoch milliseconds and shown as 24-hour hours and
        // minutes in the default time zone.
        String time = new DateTime(timestamp).toString("HH:mm");
        timeView.setText(time);

        priceValueView.setText(DecimalMath.format(price, decimal));
        priceValueView.setTextColor(color);
        // The change is formatted with the same number of decimal digits as the price and takes
        // the same colour.
        updropValueView.setText(DecimalMath.format(PriceChangeUtils.computeUpdrop(price, preClose), decimal));
        updropValueView.setTextColor(color);
    }
}
