package com.nortevio.chart.indicator;

public class RsiConfig extends BaseIndexConfig {
    private static RsiConfig instance;
    /**
     * Index 0 drives RSI1 and index 1 drives RSI2.
     */
    private static final int[] defaultIndexValues2 = {12, 6};

    private RsiConfig() {
        super(defaultIndexValues2);
    }

    public static RsiConfig getInstance() {
        if (instance == null) {
            instance = new RsiConfig();
        }
        return instance;
    }
}
