/*
 * Supplies BaseLineTypeLayout with its layout resource and a map from LineType2 values to the
 * twelve LineTypeTab views in that layout, with the avg tab selected first.
 */
package com.nortevio.chart.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.nortevio.chart.R;
import com.nortevio.chart.data.LineType2;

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
    protected void initSelectedTab() {
        // Depends on initViews having stored the avg entry; otherwise selectedTab is null.
        selectedTab = tabs.get(LineType2.avg.value);
    }

    @Override
    protected void initViews() {
        // findViewById searches this view's children, so each lookup finds a tab only once
        // widget_line_type_tab_container has been inflated here, and a missing id stores null.
        // Keys are each LineType2 constant's value, so two constants that share a value would
        // leave only the later tab in the map.
        tabs.put(LineType2.avg.value, (LineTypeTab) findViewById(R.id.tv_AVG));
        tabs.put(LineType2.avg2d.value, (LineTypeTab) findViewById(R.id.tv_AVG2));
        tabs.put(LineType2.k5m.value, (LineTypeTab) findViewById(R.id.tv_5m));
        tabs.put(LineType2.k60m.value, (LineTypeTab) findViewById(R.id.tv_60m));
        tabs.put(LineType2.k120m.value, (LineTypeTab) findViewById(R.id.tv_120m));
        tabs.put(LineType2.k1d.value, (LineTypeTab) findViewById(R.id.tv_1d));
        tabs.put(LineType2.k15m.value, (LineTypeTab) findViewById(R.id.tv_15m));
        tabs.put(LineType2.k30m.value, (LineTypeTab) findViewById(R.id.tv_30m));
        tabs.put(LineType2.k180m.value, (LineTypeTab) findViewById(R.id.tv_180m));
        tabs.put(LineType2.k240m.value, (LineTypeTab) findViewById(R.id.tv_240m));
        tabs.put(LineType2.k1w.value, (LineTypeTab) findViewById(R.id.tv_1w));
        tabs.put(LineType2.k1M.value, (LineTypeTab) findViewById(R.id.tv_1M));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.widget_line_type_tab_container;
    }
}
