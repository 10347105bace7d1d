package com.nortevio.ytxmobile.support.config;

import com.nortevio.chart.index.ChartIndexFacade;

/**
 * Settings that hang on the company the app works for, set again when the company is set: the chart's index
 * settings and permissions, and the config data, are read anew for it.
 */
public class CompanyConfig {

    public static void init() {
        ChartIndexFacade.restIndexConfig();
        ChartIndexFacade.onActvityDestroy();
        DataLoader.getInstance().reset();
    }
}
