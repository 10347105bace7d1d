/*
 * Callback contract for index-tab events: opening an index's settings, a change to those settings,
 * and a switch from one tab's index to another. DEFAULT only writes each event to Log.d, so it can
 * stand in where no real listener is set.
 */
package com.nortevio.chart.widget;

import android.util.Log;

public interface OnIndexChangedListener {

    void onShowIndexSetting(String indexName);

    void onIndexSettingChanged(String indexName);

    /**
     * Receives the previously selected tab's index name first, then the newly selected one.
     */
    void onIndexSwitched(String lastTabIndex, String currentTabIndex);

    OnIndexChangedListener DEFAULT = new OnIndexChangedListener() {
        @Override
        public void onShowIndexSetting(String indexName) {
            Log.d("onShowIndexSetting", "===indexName: " + indexName);
        }

        @Override
        public void onIndexSettingChanged(String indexName) {
            Log.d("OnIndexChangedListener", "===indexName: " + indexName);
        }

        @Override
        public void onIndexSwitched(String lastTabIndex, String currentTabIndex) {
            Log.d("OnIndexChangedListener", "===previousIndex: " + lastTabIndex + ", currentIndex: " + currentTabIndex);
        }
    };
}
