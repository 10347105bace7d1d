/*
 * Holds the two RSI periods as one lazily created shared instance, defaulting to 12 for the first
 * line and 6 for the second.
 */
package com.nortevio.chart.indicator;

public class RsiConfig extends BaseIndexConfig {
    private static RsiConfig instance;
    private static final int[] defaultValues = {12, 6};

    private RsiConfig() {
        super(defaultValues);
    }

    public static RsiConfig getInstance() {
        if (instance == null) {
            instance = new RsiConfig();
        }
        return instance;
    }
}
