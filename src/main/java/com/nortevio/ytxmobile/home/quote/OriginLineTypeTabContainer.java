/*
 * Chart line-type tab strip that uses its own layout and adds six period tabs (15m, 30m, 180m,
 * 240m, 1w, 1M) to the base class's tab map. Clicks on the 240m tab are also counted in an
 * analytics stat.
 */
package com.nortevio.ytxmobile.home.quote;

import android.content.Context;
import android.util.AttributeSet;

import com.adhoc.adhocsdk.AdhocTracker;
import com.nortevio.chart.data.LineType2;
import com.nortevio.chart.widget.LineTypeTab;
import com.nortevio.ytxmobile.R;

public class OriginLineTypeTabContainer extends LineTypeTabContainer {

    public OriginLineTypeTabContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OriginLineTypeTabContainer(Context context) {
        super(context);
    }

    public OriginLineTypeTabContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.widget_quote_chart_line_type_tab_origin;
    }

    @Override
    protected void iniTabDatas() {
        tabs.put(LineType2.k15m.value, (LineTypeTab) findViewById(R.id.tv_15m));
        tabs.put(LineType2.k30m.value, (LineTypeTab) findViewById(R.id.tv_30m));
        tabs.put(LineType2.k180m.value, (LineTypeTab) findViewById(R.id.tv_180m));
        tabs.put(LineType2.k240m.value, (LineTypeTab) findViewById(R.id.tv_240m));
        tabs.put(LineType2.k1w.value, (LineTypeTab) findViewById(R.id.tv_1w));
        tabs.put(LineType2.k1M.value, (LineTypeTab) findViewById(R.id.tv_1M));
        super.iniTabDatas();
    }

    @Override
    public void afterTabClicked(LineTypeTab currentTab) {
        super.afterTabClicked(currentTab);
        if(currentTab.getLineType().equals(LineType2.k240m.value)){
            AdhocTracker.incrementStat(getContext().getApplicationContext(), "click_quote_240m", 1);
        }
    }
}
