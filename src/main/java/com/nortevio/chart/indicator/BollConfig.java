/*
 * Holds the Bollinger parameters as one lazily created shared instance: a period of 26 and a band
 * multiplier of 2 by default.
 */
package com.nortevio.chart.indicator;

public class BollConfig extends BaseIndexConfig {
    private static BollConfig instance;
    private static final int[] defaultValues = {26, 2};

    private BollConfig() {
        super(defaultValues);
    }

    public static BollConfig getInstance() {
        if (instance == null) {
            instance = new BollConfig();
        }
        return instance;
    }
}
