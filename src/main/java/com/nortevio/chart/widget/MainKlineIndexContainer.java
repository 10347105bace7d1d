/*
 * The main chart's indicator tab bar: MA and BOLL, which have settings, plus four permission-gated
 * tabs, TJ, QK, BY and QKT. setOnLineTypeChanged hides the gated tabs and shows again those the
 * registry grants for the sid and line type. It then selects the requested restore type if that is
 * granted, otherwise the granted type earliest in indexTypes, otherwise MA if the current tab is a
 * gated one. Every selection goes through performClick, so the base click handling and listener
 * callback run.
 */
package com.nortevio.chart.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.nortevio.chart.R;
import com.nortevio.chart.index.IndexPermission;
import com.nortevio.chart.index.IndexPermissionRegistry;
import com.nortevio.chart.index.UserInfo;
import com.nortevio.chart.indexsetting.BaseIndexSetting;
import com.nortevio.chart.indexsetting.BollIndexSetting;
import com.nortevio.chart.indexsetting.MaSettingView;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

public class MainKlineIndexContainer extends BaseIndexContainer {

    // Ordered by priority: a lower position wins when several are available
    private static final List<String> indexTypes = Lists.newArrayList("TJ", "QK", "BY", "QKT");

    public MainKlineIndexContainer(Context context) {
        super(context);
    }

    public MainKlineIndexContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainKlineIndexContainer(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.widget_main_kline_index_container;
    }

    @Override
    protected void initSelectedTab() {
        selectedTab = indexTabs.get("MA");
    }

    @Override
    protected void createIndexSettings(Context context, Map<String, BaseIndexSetting> settingMap) {
        // Only MA and BOLL get settings views, so the settings button opens nothing for the gated
        // tabs.
        MaSettingView maView = new MaSettingView(context);
        maView.setOnIndexSettingChangedListener(settingChangeListener);
        BollIndexSetting bollView = new BollIndexSetting(context);
        bollView.setOnIndexSettingChangedListener(settingChangeListener);
        settingMap.put("MA", maView);
        settingMap.put("BOLL", bollView);
    }

    @Override
    protected void bindIndexTabs(Map<String, IndexTab> indexTabsMap) {
        indexTabsMap.put("BY", (IndexTab) findViewById(R.id.tv_index_by));
        indexTabsMap.put("QKT", (IndexTab) findViewById(R.id.tv_index_qkt));
        indexTabsMap.put("QK", (IndexTab) findViewById(R.id.tv_index_qk));
        indexTabsMap.put("TJ", (IndexTab) findViewById(R.id.tv_index_tj));
        indexTabsMap.put("MA", (IndexTab) findViewById(R.id.tv_index_ma));
        indexTabsMap.put("BOLL", (IndexTab) findViewById(R.id.tv_index_boll));
    }

    /**
     * Does nothing if MA is already selected, because the base click handler ignores a click on
     * the selected tab.
     */
    public void setDefaultSelectedIndex() {
        IndexTab maTab = indexTabs.get("MA");
        maTab.performClick();
    }

    public void setOnLineTypeChanged(String sid, String lineType, String restoreIndexType) {
        final List<IndexPermission> permissions = IndexPermissionRegistry.getIndexPermissions(sid, lineType);
        IndexTab lastSelectedTab = null;
        IndexTab selectedTab = null;
        // Starts one past the last index, so the first granted type found always takes the lead; a
        // lower index has higher priority.
        int maxPriority = indexTypes.size();
        // lastSelectedTab is still null here, so all four gated tabs are hidden before the loop.
        hideOtherTabs(lastSelectedTab);
        for (IndexPermission permission : permissions) {
            // Types not in indexTypes, such as MA, get -1 and are skipped. The tab lookup throws
            // if a gated type has no bound tab.
            int priority = indexTypes.indexOf(permission.indexType);
            if (priority >= 0) {
                final IndexTab tab = indexTabs.get(permission.indexType);
                tab.setVisibility(permission.hasIndex ? VISIBLE : GONE);
                if (permission.hasIndex) {
                    if (permission.indexType.equals("QK")) {
                        if (UserInfo.getInstance().serverId == 1) {
                            tab.setText("易");
                        } else {
                            tab.setText("乾坤");
                        }
                    }
                    // For example, if BY and then QK are granted, BY takes index 2 first and QK
                    // then wins with index 1.
                    if (priority < maxPriority) {
                        maxPriority = priority;
                        lastSelectedTab = tab;
                    }
                    // The restore type is chosen only when it is granted, and it overrides the
                    // priority choice after the loop.
                    if (!TextUtils.isEmpty(restoreIndexType) && tab.getIndexType().equals(restoreIndexType)) {
                        selectedTab = tab;
                    }
                }
            }
        }
        if (selectedTab != null) {
            lastSelectedTab = selectedTab;
        }
        // If nothing is granted, MA is selected only when the current tab is one of the
        // just-hidden gated tabs; MA or BOLL stays selected.
        if (lastSelectedTab == null) {
            selectMaIfUnsupported();
        } else {
            // Compares the selection before and after the click. When they match, the listener is
            // told the same type as both old and new, so it still hears about the line type
            // change.
            IndexTab lastSelectedIndexTab = this.selectedTab;
            lastSelectedTab.performClick();
            if (lastSelectedIndexTab == this.selectedTab) {//onTabClicked 里做的判断，导致不回调
                indexChangeListener.onIndexSwitched(this.selectedTab.getIndexType(), this.selectedTab.getIndexType());
            }
        }
    }

    /**
     * Only the passed tab is skipped; null hides every gated tab.
     */
    private void hideOtherTabs(IndexTab lastSelectedTab) {
        for (String indexType : indexTypes) {
            IndexTab tab = indexTabs.get(indexType);
            if (lastSelectedTab != null && lastSelectedTab == tab) {
                continue;
            }
            tab.setVisibility(GONE);
        }
    }

    /**
     * Only a selection among the gated types is replaced, since that tab may now be hidden.
     */
    private void selectMaIfUnsupported() {
        String currentSelectedIndex = getCurrentIndex();
        if (indexTypes.contains(currentSelectedIndex)) {
            IndexTab maTab = indexTabs.get("MA");
            maTab.performClick();
        }
    }
}
