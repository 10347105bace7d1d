/*
 * The sub chart's indicator tab bar with VOLUME, MACD, KDJ, RSI and BIAS tabs; all but VOLUME have
 * settings views, and MACD is selected at construction. setHasVolumeIndex shows or hides the
 * VOLUME tab and moves the selection directly, without a tab click.
 */
package com.nortevio.chart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nortevio.chart.R;
import com.nortevio.chart.indexsetting.BaseIndexSetting;
import com.nortevio.chart.indexsetting.BiasIndexSetting;
import com.nortevio.chart.indexsetting.KdjSettingView;
import com.nortevio.chart.indexsetting.MacdSettingView;
import com.nortevio.chart.indexsetting.RsiSettingView;

import java.util.Map;

public class SubKlineIndexContainer extends BaseIndexContainer {

    public SubKlineIndexContainer(Context context) {
        super(context);
    }

    public SubKlineIndexContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubKlineIndexContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.widget_sub_kline_index_container;
    }

    @Override
    protected void initSelectedTab() {
        selectedTab = indexTabs.get("MACD");
    }

    @Override
    protected void createIndexSettings(Context context, Map<String, BaseIndexSetting> settingMap) {
        MacdSettingView macdView = new MacdSettingView(context);
        macdView.setOnIndexSettingChangedListener(settingChangeListener);
        KdjSettingView kdjView = new KdjSettingView(context);
        kdjView.setOnIndexSettingChangedListener(settingChangeListener);
        RsiSettingView rsiView = new RsiSettingView(context);
        rsiView.setOnIndexSettingChangedListener(settingChangeListener);
        BiasIndexSetting biasIndexSetting = new BiasIndexSetting(context);
        biasIndexSetting.setOnIndexSettingChangedListener(settingChangeListener);

        settingMap.put("MACD", macdView);
        settingMap.put("KDJ", kdjView);
        settingMap.put("RSI", rsiView);
        settingMap.put("BIAS", biasIndexSetting);
    }

    @Override
    protected void bindIndexTabs(Map<String, IndexTab> indexTabsMap) {
        indexTabsMap.put("VOLUME", (IndexTab) findViewById(R.id.tv_index_volume));
        indexTabsMap.put("MACD", (IndexTab) findViewById(R.id.tv_index_macd));
        indexTabsMap.put("KDJ", (IndexTab) findViewById(R.id.tv_index_kdj));
        indexTabsMap.put("RSI", (IndexTab) findViewById(R.id.tv_index_rsi));
        indexTabsMap.put("BIAS", (IndexTab) findViewById(R.id.tv_index_bias));
    }

    /**
     * The selection changes here without onTabClicked, so indexChangeListener gets no
     * onIndexSwitched callback.
     */
    public void setHasVolumeIndex(boolean visible) {
        if (visible) {
            selectedTab.setSelected(false);
            selectedTab = indexTabs.get("VOLUME");
            selectedTab.setVisibility(View.VISIBLE);
            selectedTab.setSelected(true);
        } else {
            // Hiding VOLUME always moves the selection to MACD, even if another tab was chosen;
            // for example, with RSI selected, MACD becomes selected and RSI is cleared.
            selectedTab.setSelected(false);
            IndexTab indexVolumeTab = indexTabs.get("VOLUME");
            indexVolumeTab.setVisibility(View.GONE);
            selectedTab = indexTabs.get("MACD");
            selectedTab.setVisibility(View.VISIBLE);
            selectedTab.setSelected(true);
        }
        // Updates the settings button's icon and clickability for the new selection in both
        // branches.
        enableIndexSetting(selectedTab);
    }
}
