/*
 * Holds the profit curve that is inflated from a ViewStub. bindView inflates the stub and finds
 * the chart. showProfile then shows the container and draws the data, or hides it when the result
 * or its data is null. The TradeProfileChart wrapper is created on the first data and reused for
 * later updates.
 */
package com.nortevio.ytxmobile.tradeplan;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.nortevio.data.TradePlanResult;
import com.nortevio.data.TradeProfile;
import com.nortevio.ytxmobile.R;
import com.github.mikephil.charting.charts.LineChart;

public class TradePlanChartHolder {
    private LinearLayout chartContainer;
    private LineChart chart;
    private Context context;
    private TradeProfileChart chartView;

    public void bindView(View view) {
        context = view.getContext();
        ViewStub stub = (ViewStub) view.findViewById(R.id.vs_chart);
        // A ViewStub replaces itself when inflated, so bindView can run only once for a given
        // view; a second call would not find the stub.
        view = stub.inflate();
        chartContainer = (LinearLayout) view.findViewById(R.id.ll_chart_container);
        chart = (LineChart) view.findViewById(R.id.chart);
    }

    public void showProfile(TradePlanResult<TradeProfile> result) {
        // Before bindView, chart is null and this call does nothing.
        if (result != null && result.data != null && chart != null) {
            chartContainer.setVisibility(View.VISIBLE);
            if (chartView == null) {
                chartView = new TradeProfileChart(chart);
            }
            chartView.updateChart(result.data);
        } else if (chart != null) {
            chartContainer.setVisibility(View.GONE);
        }
    }
}
