/*
 * Draws a TradePlan profile series as a single line on a LineChart. The constructor configures the
 * chart once for display only: touch, drag and zoom are off and the grid background is white.
 * Dates label the bottom x axis, one left y axis uses ProfileYAxisValueFormatter, and the right
 * axis and legend are hidden. setData then replaces the chart's data and redraws it, so it can be
 * called again for each new list.
 */
package com.nortevio.ytxmobile.tradePlan;

import android.graphics.Color;

import com.nortevio.data.TradeProfile;
import com.nortevio.tools.DateUtils2;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.tradePlan.formatter.ProfileYAxisValueFormatter;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

public class ProfileTendencyAdapter {

    private LineChart chart;
    private static final String date_format = "MM.dd";

    public ProfileTendencyAdapter(LineChart chart) {
        this.chart = chart;

        this.chart.setTouchEnabled(false);
        this.chart.setDragEnabled(false);
        this.chart.setScaleEnabled(false);
        // 设置背景网格
        this.chart.setDrawGridBackground(true);

        this.chart.setPinchZoom(false);
        this.chart.setGridBackgroundColor(Color.parseColor("#FFFFFF"));
        // An empty description keeps the chart from drawing description text.
        this.chart.setDescription("");
        int gridColor = chart.getResources().getColor(R.color.profile_tendency_grid_color);
        int labelColor = chart.getResources().getColor(R.color.profile_tendency_label_color);
        // 设置X轴坐标值：使用类 XAxis
        XAxis xAxis = this.chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// 设置x轴位置
        xAxis.setDrawGridLines(true); // 绘制x轴网格
        xAxis.setGridColor(gridColor);// 网格线颜色
        xAxis.setSpaceBetweenLabels(8);// 设置顶点描述之间间隔
        xAxis.setGridLineWidth(1);
        xAxis.setTextColor(labelColor);
        xAxis.setDrawAxisLine(true);
        xAxis.setRenderNormal(true);
        xAxis.setAxisLineColor(gridColor);
        YAxis leftAxis = this.chart.getAxisLeft();
        leftAxis.setDrawGridLines(true); // 绘制Y轴网格
        // Lets the y range fit the returns instead of always including zero.
        leftAxis.setStartAtZero(false);//不设置从0开始
        leftAxis.setTextColor(labelColor);
        leftAxis.setValueFormatter(new ProfileYAxisValueFormatter());
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setGridColor(gridColor);
        leftAxis.setGridLineWidth(1);
        leftAxis.setDrawAxisLine(true);
        this.chart.getAxisRight().setEnabled(false);
        //关闭图例
        this.chart.getLegend().setEnabled(false);
    }

    /**
     * data must not be null, and an empty list gives an empty chart. Each item's list index is its
     * x index, so the third item becomes Entry(rate, 2) under the label at xVals[2], which keeps
     * labels and points aligned.
     */
    public void setData(List<TradeProfile> data) {
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Entry> yVals = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            TradeProfile item = data.get(i);
            String dateText = DateUtils2.format(item.getTradingDate(), date_format);
            xVals.add(dateText);
            yVals.add(new Entry(item.getPositionRateOfReturn(), i));
        }

        int lineColor = chart.getResources().getColor(R.color.profile_tendency_line_color);

        // The label is never shown because the legend is disabled.
        LineDataSet set1 = new LineDataSet(yVals, "DataSet 1");
        set1.setColor(lineColor);
        // Circles are off, so the size and colour below take effect only if circles are turned on.
        set1.setDrawCircles(false);/**是否绘制圆点**/
        set1.setCircleSize(4);/**设置圆点大小**/
        set1.setCircleColor(lineColor);
        set1.setDrawCircleHole(false);
        set1.setLineWidth(2);

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set1); // add the datasets

        // create a data object with the datasets
        LineData data2 = new LineData(xVals, dataSets);
        // set data
        chart.setData(data2);

        chart.invalidate();
    }
}
