/*
 * Wraps a LineChart to plot a plan's return rate over time. The constructor applies a fixed,
 * display-only style once: white grid background, x axis at the bottom, left y axis labelled
 * through PercentValueFormatter, and right axis and legend turned off. updateChart then rebuilds
 * the whole data set from a TradeProfile list, one point per entry, and redraws.
 */
package com.nortevio.ytxmobile.tradeplan;

import android.graphics.Color;

import com.nortevio.data.TradeProfile;
import com.nortevio.tools.DateUtils2;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.tradeplan.chart.PercentValueFormatter;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

public class TradeProfileChart {
    private LineChart chart;

    public TradeProfileChart(LineChart chart) {
        this.chart = chart;
        // Touch, drag, scale and pinch are all turned off, so the chart cannot be interacted with.
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDrawGridBackground(true);
        chart.setPinchZoom(false);
        chart.setGridBackgroundColor(Color.parseColor("#FFFFFF"));
        // An empty description hides the chart's default description text.
        chart.setDescription("");
        int gridLineColor = chart.getResources().getColor(R.color.profile_tendency_grid_color);
        int labelColor = chart.getResources().getColor(R.color.profile_tendency_label_color);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置图表x轴（下方）
        xAxis.setDrawGridLines(true);//设置x轴上每个点对应的线
        xAxis.setGridColor(gridLineColor);//设置x轴上线的颜色
        xAxis.setSpaceBetweenLabels(1);
        xAxis.setGridLineWidth(1f);
        xAxis.setTextColor(labelColor);//x轴显示的颜色
        xAxis.setDrawAxisLine(true); //绘制格网线
        xAxis.setRenderNormal(true);
        xAxis.setAxisLineColor(gridLineColor);//设置每一个label对应线的颜色
        YAxis yAxis = chart.getAxisLeft();//获得图表y轴（左边）
        yAxis.setDrawGridLines(true);
        // The y axis is not forced to include zero, so returns between 8 and 12 are plotted on
        // roughly that range rather than 0 to 12.
        yAxis.setStartAtZero(false);
        yAxis.setTextColor(labelColor);
        yAxis.setValueFormatter(new PercentValueFormatter(1));
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);//标签 在图表的内部 还是外部  OUTSIDE_CHART：外部  INSIDE_CHART：内部
        yAxis.setGridColor(gridLineColor);
        yAxis.setGridLineWidth(1f);
        yAxis.setDrawAxisLine(true);
        YAxis rightAxis = chart.getAxisRight();//获得右表y轴（右边）
        // Only the left axis shows labels; the right one is disabled so values are not drawn
        // twice.
        rightAxis.setEnabled(false);
        chart.getLegend().setEnabled(false);
    }

    /**
     * Each entry's x index i ties its value to the date label at the same index, so both lists
     * keep the input order, which is not sorted here. An empty list draws no points.
     */
    public void updateChart(List<TradeProfile> profileList) {
        List<String> xValues = new ArrayList<>();
        List<Entry> yValues = new ArrayList<>();
        TradeProfile profile;
        for (int i = 0; i < profileList.size(); i++) {
            profile = profileList.get(i);
            xValues.add(DateUtils2.format(profile.getDate(),
                    "MM.dd"));
            yValues.add(new Entry(profile.getPositionRateOfReturn(), i));
        }
        int lineColor = chart.getResources().getColor(R.color.profile_tendency_line_color);

        // The label "DataSet 1" does not appear, because the legend is disabled.
        LineDataSet dataSet = new LineDataSet(yValues, "DataSet 1");//定义数据集

        dataSet.setColor(lineColor);
        dataSet.setDrawCircles(true);//设置图表上的点显示拐角
        dataSet.setCircleSize(4f);//点的大小
        dataSet.setCircleColor(lineColor);//点的颜色
        dataSet.setDrawCircleHole(true);//是否填充点的圆心
        dataSet.setLineWidth(2f);//线的宽度
        List<LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);
        // Replaces any earlier data rather than adding to it; invalidate forces the redraw.
        chart.setData(new LineData(xValues, dataSets));
        chart.invalidate();
    }
}
