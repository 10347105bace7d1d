/*
 * Period tab strip for a price chart. initViews registers twelve LineTypeTab views in the
 * inherited tabs map under their LineType2 values and preselects the avg tab. afterTabClicked runs
 * the base handling first, then logs a statistics event whose name depends on screen orientation
 * and carries the tab's line type as the period. The listener getter and setter read and write the
 * inherited lineTypeChangeListener field directly.
 */
package com.nortevio.ytxmobile.home.quote;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import com.nortevio.chart.listener.LineTypeChangeListener;
import com.nortevio.chart.data.LineType2;
import com.nortevio.chart.widget.BaseLineTypeLayout;
import com.nortevio.chart.widget.LineTypeTab;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.ytxmobile.R;

/**
 * Chart period tab strip built on BaseLineTypeLayout. It stores the change listener in the
 * inherited lineTypeChangeListener field.
 */
public class LineTypeTabContainer extends BaseLineTypeLayout {

    public LineTypeTabContainer(Context context) {
        super(context);
    }


    public LineTypeTabContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineTypeTabContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.widget_quote_chart_line_type_tab_origin;
    }

    @Override
    protected void initViews() {
        // Tabs are keyed by LineType2 value. Each id must exist in the layout from
        // getLayoutResource, or findViewById gives null and that null is stored as the tab.
        tabs.put(LineType2.k15m.value, (LineTypeTab) findViewById(R.id.tv_15m));
        tabs.put(LineType2.k30m.value, (LineTypeTab) findViewById(R.id.tv_30m));
        tabs.put(LineType2.k180m.value, (LineTypeTab) findViewById(R.id.tv_180m));
        tabs.put(LineType2.k240m.value, (LineTypeTab) findViewById(R.id.tv_240m));
        tabs.put(LineType2.k1w.value, (LineTypeTab) findViewById(R.id.tv_1w));
        tabs.put(LineType2.k1M.value, (LineTypeTab) findViewById(R.id.tv_1M));
        tabs.put(LineType2.avg.value, (LineTypeTab) findViewById(R.id.tv_AVG));
        tabs.put(LineType2.k1d.value, (LineTypeTab) findViewById(R.id.tv_1d));
        tabs.put(LineType2.k5m.value, (LineTypeTab) findViewById(R.id.tv_5m));
        tabs.put(LineType2.k60m.value, (LineTypeTab) findViewById(R.id.tv_60m));
        tabs.put(LineType2.k120m.value, (LineTypeTab) findViewById(R.id.tv_120m));
        tabs.put(LineType2.avg2d.value, (LineTypeTab) findViewById(R.id.tv_AVG2));

        // The avg tab is read back from the map rather than kept from the put above. If tv_AVG was
        // not found, the stored null makes setSelected throw a NullPointerException.
        selectedTab = tabs.get(LineType2.avg.value);
        selectedTab.setSelected(true);
    }

    @Override
    protected void initSelectedTab() {
        // initViews selects the avg tab
    }

    @Override
    public void afterTabClicked(LineTypeTab tab) {
        // The base handling runs first, so the statistics event below is only sent if that call
        // returns normally.
        super.afterTabClicked(tab);
        // Only landscape counts as landscape, so portrait, square and undefined orientations all
        // log the portrait event name. For example, tapping the 15-minute tab on a rotated phone
        // sends kline_period_landscape with period set to that tab's line type.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            StatisticsAgent.onEV(getContext(), "kline_period_landscape", "period", tab.getLineType());
        } else {
            StatisticsAgent.onEV(getContext(), "kline_period_portrait", "period", tab.getLineType());
        }
    }

    public LineTypeChangeListener getOnLineTypeChangeListener() {
        // Returns whatever setOnLineTypeChangeListener last stored.
        return lineTypeChangeListener;
    }

    @Override
    public void setOnLineTypeChangeListener(LineTypeChangeListener listener) {
        // This is a plain assignment: a later call replaces the earlier listener, and passing null
        // clears it.
        lineTypeChangeListener = listener;
    }
}
