/*
 * Holds the BIAS parameters as one lazily created instance that every caller shares; its single
 * default value is a period of 6.
 */
package com.nortevio.chart.indicator;

public class BiasConfig extends BaseIndexConfig {
    private static BiasConfig instance;
    private static final int[] defaultValues = {6};

    private BiasConfig() {
        super(defaultValues);
    }

    public static BiasConfig getInstance() {
        if (instance == null) {
            instance = new BiasConfig();
        }
        return instance;
    }
}
