/*
 * A tab bar of chart indicator types that keeps one selected tab, switches it on click and opens a
 * settings popup for the selected indicator. Subclasses supply the layout, the tabs keyed by
 * indicator type, the settings views and the initial selection, and setup calls these hooks in a
 * fixed order during construction. Switches, setting edits and popup openings are all reported
 * through indexChangeListener. The settings button's icon and clickability follow whether the
 * selected tab allows settings.
 */
package com.nortevio.chart.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nortevio.chart.ChartFragment;
import com.nortevio.chart.R;
import com.nortevio.chart.index.ThemeConfig;
import com.nortevio.chart.indexsetting.BaseIndexSetting;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseIndexContainer extends RelativeLayout {
    protected Map<String, IndexTab> indexTabs = new HashMap<>();
    /**
     * Must be non-null once initSelectedTab returns, because initTabs and bindSettingButton
     * dereference it straight away.
     */
    protected IndexTab selectedTab;
    private Map<String, BaseIndexSetting> settingViews = new HashMap<>();
    /**
     * Handed to each settings view by subclasses. The lambda looks up indexChangeListener at call
     * time, so a listener set later through setOnIndexChangedListener still receives setting
     * changes.
     */
    protected BaseIndexSetting.OnIndexSettingChangedListener settingChangeListener = indexType -> notifySettingChanged(indexType);
    protected OnIndexChangedListener indexChangeListener = OnIndexChangedListener.DEFAULT;
    private ImageView settingButton;
    /**
     * Defaults to this container; setAnchor moves the point where the settings popup is shown.
     */
    private View anchorView;
    public ChartFragment.ChartEventListener chartListener;

    /**
     * Static, so it is shared by every container and keyed by drawable resource id. Weak
     * references let the bitmaps be collected; a cleared entry is decoded again on the next
     * request.
     */
    private static SparseArray<WeakReference<Bitmap>> bitmapCache = new SparseArray<>(2);

    /**
     * A hit needs both a cache entry and a reference that has not been cleared. On a miss the icon
     * is decoded as RGB_565, which keeps no alpha channel, and a new weak reference replaces the
     * old entry.
     */
    private Bitmap loadIcon(int resId) {
        Bitmap iconOfButton = null;
        if (bitmapCache.get(resId) != null && bitmapCache.get(resId).get() != null) {
            iconOfButton = bitmapCache.get(resId).get();
        } else {
            BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
            factoryOptions.inJustDecodeBounds = false;
            factoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            factoryOptions.inDither = false;
            factoryOptions.inPurgeable = true;
            iconOfButton = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), resId, factoryOptions);
            bitmapCache.put(resId, new WeakReference<>(iconOfButton));
        }
        return iconOfButton;
    }

    public BaseIndexContainer(Context context) {
        super(context);
        setup(context, null);
    }

    public BaseIndexContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs);
    }

    public BaseIndexContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context, attrs);
    }

    /**
     * These abstract hooks run inside the base constructor, before any subclass field
     * initialisers, so overrides can rely only on base fields such as settingChangeListener. The
     * layout must be inflated before tabs are looked up, and initTabs must run before
     * bindSettingButton because enableIndexSetting reads selectedTab.
     */
    private void setup(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(getLayoutResource(), this);
        createIndexSettings(context, settingViews);
        initTabs();
        bindSettingButton();
        anchorView = this;
        applyThemeBackground();
    }

    private void notifySettingChanged(String indexType) {
        indexChangeListener.onIndexSettingChanged(indexType);
    }

    private void applyThemeBackground() {
        setBackgroundColor(ThemeConfig.themeConfig.indexType.background);
    }

    protected abstract int getLayoutResource();

    protected abstract void initSelectedTab();

    protected abstract void createIndexSettings(Context context, Map<String, BaseIndexSetting> settingMap);

    protected abstract void bindIndexTabs(Map<String, IndexTab> indexTabsMap);

    private void initTabs() {
        bindIndexTabs(indexTabs);
        initSelectedTab();
        // If initSelectedTab picked a key that bindIndexTabs did not put in the map, selectedTab
        // is null and this call throws.
        selectedTab.setSelected(true);

        for (View tab : indexTabs.values()) {
            tab.setOnClickListener(v -> onTabClicked(v));
        }
    }

    private void bindSettingButton() {
        settingButton = (ImageView) findViewById(R.id.btn_index_setting);
        // Layouts without a btn_index_setting view skip the button, and enableIndexSetting then
        // returns early for them as well.
        if (settingButton != null) {
            enableIndexSetting(selectedTab);
            settingButton.setOnClickListener(v -> showIndexSetting(v));
        }
    }

    public void enableIndexSetting(IndexTab tab) {
        if (settingButton == null) return;
        if (tab.isEnableSetting()) {
            settingButton.setImageBitmap(loadIcon(ThemeConfig.themeConfig.indexSetting.btn_setting_enable));
            settingButton.setClickable(true);
        } else {
            settingButton.setImageBitmap(loadIcon(ThemeConfig.themeConfig.indexSetting.btn_setting_disable));
            settingButton.setClickable(false);
        }
    }

    void onTabClicked(View v) {
        // Tabs are compared by view id, so each tab needs a distinct id. Clicking the tab that is
        // already selected does nothing and sends no callback.
        if (v.getId() != selectedTab.getId()) {
            IndexTab lastSelectedTab = selectedTab;
            selectedTab = (IndexTab) v;
            // The new tab is marked selected before the old one is cleared. The listener then
            // receives the old type first and the new type second.
            selectedTab.setSelected(true);
            lastSelectedTab.setSelected(false);
            enableIndexSetting(selectedTab);
            indexChangeListener.onIndexSwitched(lastSelectedTab.getIndexType(), selectedTab.getIndexType());
        }
    }

    void showIndexSetting(View v) {
        // Only indicator types with a settings view open a popup; for any other type the click
        // returns without a callback.
        BaseIndexSetting settingView = settingViews.get(selectedTab.getIndexType());
        if (settingView != null) {
            settingView.setChartListener(chartListener);
            // The listener is set and initView is called before the window is built, because the
            // window's constructor loads config values into this view and registers itself as its
            // observer.
            settingView.initView();
            new IndexSettingWindow(getContext(), settingView).showAtLocation(anchorView);
            indexChangeListener.onShowIndexSetting(selectedTab.getIndexType());
        }
    }

    public String getCurrentIndex() {
        return selectedTab.getIndexType();
    }

    public void setAnchor(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setChartListener(ChartFragment.ChartEventListener chartListener) {
        this.chartListener = chartListener;
    }

    public void setOnIndexChangedListener(OnIndexChangedListener changedListener) {
        this.indexChangeListener = changedListener;
    }

    public void setSettingViewBackground(int background) {
        // Applies to every settings view made by createIndexSettings, whether or not its tab is
        // visible.
        for (String key : settingViews.keySet()) {
            BaseIndexSetting baseIndexSetting = settingViews.get(key);
            baseIndexSetting.setBackground(background);
        }
    }
}
