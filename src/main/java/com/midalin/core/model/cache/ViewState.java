/*
 * Holds whether the quote screen is on its main tab; true for a new instance, and
 * CacheManager.clear makes a new one.
 */
package com.midalin.core.model.cache;

/**
 * 行情页当前所在的标签
 */
public class ViewState {

    private boolean mainTab = true;

    public boolean isMainTab() {
        return mainTab;
    }

    public void setMainTab(boolean mainTab) {
        this.mainTab = mainTab;
    }
}
