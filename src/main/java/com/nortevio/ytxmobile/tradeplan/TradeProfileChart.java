package com.nortevio.ytxmobile.tradeplan;

import android.graphics.Color;

import com.nortevio.data.TradeProfile;
import com.nortevio.tools.DateUtils2;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.tradeplan.chart.PercentValueFormatter;
import com.github.mikephil.charting.c.f_2;
import com.github.mikephil.charting.c.g_2;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.d.l;
import com.github.mikephil.charting.d.m;
import com.github.mikephil.charting.d.n;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a LineChart that plots the position rate of return per date. The chart is display-only:
 * touch, drag, scaling and pinch zoom are all off.
 */
public class TradeProfileChart {
    private LineChart chart;

    public TradeProfileChart(LineChart chart) {
        this.chart = chart;
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDrawGridBackground(true);
        chart.setPinchZoom(false);
        chart.setGridBackgroundColor(Color.parseColor("#FFFFFF"));
        chart.setDescription("");
        int gridLineColor = chart.getResources().getColor(R.color.profile_tendency_grid_color);
        int labelColor = chart.getResources().getColor(R.color.profile_tendency_label_color);
        f_2 xAxis = chart.getXAxis();
        xAxis.a(f_2.a_2.BOTTOM);//设置图表x轴（下方）
        xAxis.a(true);//设置x轴上每个点对应的线
        xAxis.a(gridLineColor);//设置x轴上线的颜色
        xAxis.d(1);
        xAxis.b(1f);
        xAxis.c(labelColor);//x轴显示的颜色
        xAxis.b(true); //绘制格网线
        xAxis.e(true);
        xAxis.b(gridLineColor);//设置每一个label对应线的颜色
        g_2 yAxis = chart.getAxisLeft();//获得图表y轴（左边）
        yAxis.a(true);
        yAxis.e(false);
        yAxis.c(labelColor);
        yAxis.a(new PercentValueFormatter(1));
        yAxis.a(g_2.b_2.OUTSIDE_CHART);//标签 在图表的内部 还是外部  OUTSIDE_CHART：外部  INSIDE_CHART：内部
        yAxis.a(gridLineColor);
        yAxis.b(1f);
        yAxis.b(true);
        g_2 yAxis1 = chart.getAxisRight();//获得右表y轴（右边）
        yAxis1.d(false);
        chart.getLegend().d(false);
    }

    /**
     * x labels are dates as "MM.dd". Each y entry uses its list index as its x position, so list
     * order is plot order. An empty list gives an empty chart.
     */
    public void updateChart(List<TradeProfile> profileList) {
        List<String> xValues = new ArrayList<>();
        List<l> yValues = new ArrayList<>();
        TradeProfile profile;
        for (int i = 0; i < profileList.size(); i++) {
            profile = profileList.get(i);
            xValues.add(DateUtils2.format(profile.getDate(),
                    "MM.dd"));
            yValues.add(new l(profile.getPositionRateOfReturn(), i));
        }
        int lineColor = chart.getResources().getColor(R.color.profile_tendency_line_color);

        // This data set replaces whatever the chart held before, and invalidate() below forces the
        // redraw.
        n dataSet = new n(yValues, "DataSet 1");//定义数据集

        dataSet.h(lineColor);
        dataSet.c(true);//设置图表上的点显示拐角
        dataSet.a(4f);//点的大小
        dataSet.b(lineColor);//点的颜色
        dataSet.d(true);//是否填充点的圆心
        dataSet.b(2f);//线的宽度
        List<n> dataSets = new ArrayList<>();
        dataSets.add(dataSet);
        m data = new m(xValues, dataSets);
        chart.setData(data);
        chart.invalidate();
    }
}
