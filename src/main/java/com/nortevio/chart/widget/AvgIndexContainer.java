/*
 * Configures BaseIndexContainer with two tabs, a dynamic average tab and a volume tab, with no
 * index settings and widget_avg_index_container as its layout. Callers can also rename the dynamic
 * tab or hide the volume tab.
 */
package com.nortevio.chart.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.nortevio.chart.R;
import com.nortevio.chart.indexsetting.BaseIndexSetting;

import java.util.Map;

public class AvgIndexContainer extends BaseIndexContainer {
    public AvgIndexContainer(Context context) {
        super(context);
    }

    public AvgIndexContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvgIndexContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initSelectedTab() {
        // Relies on bindIndexTabs having stored the INDEX_DYNAMIC_AVG entry; otherwise selectedTab
        // is null.
        selectedTab = indexTabs.get("INDEX_DYNAMIC_AVG");
    }

    @Override
    protected void createIndexSettings(Context context, Map<String, BaseIndexSetting> indexSettings) {
        //do nothing
    }

    @Override
    protected void bindIndexTabs(Map<String, IndexTab> indexTabs) {
        // The dynamic average key is bound to the view with id tv_index_calendar.
        indexTabs.put("INDEX_DYNAMIC_AVG", (IndexTab) findViewById(R.id.tv_index_calendar));
        indexTabs.put("VOLUME", (IndexTab) findViewById(R.id.tv_index_volume));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.widget_avg_index_container;
    }

    public void setDynamicIndexName(String indexName) {
        indexTabs.get("INDEX_DYNAMIC_AVG").setText(indexName);
    }

    public void setHasVolumeIndex(boolean hasVolume) {
        indexTabs.get("VOLUME").setVisibility(hasVolume ? VISIBLE : GONE);
        if (hasVolume == false) {
            // Hiding volume also fires a click on the dynamic average tab, running its listener as
            // a tap would, even when that tab is already selected.
            indexTabs.get("INDEX_DYNAMIC_AVG").performClick();
        }
    }
}
