/*
 * Shared, lazily created parameters for EnvelopeIndicator. There is one period value (default 4),
 * a two-element range used to bound that period (default 2 to 99), and four ratios that the
 * indicator reads as two ratio/status pairs. updateConfig takes each part from the incoming config
 * only when its length matches the current one.
 */
package com.nortevio.chart.indicator;

import java.util.Arrays;

import com.nortevio.chart.index.IndexConfig;

/**
 * description 图表指标Envelope的配置
 */

public class EnvelopeConfig extends BaseIndexConfig {
    private static final int[] defaultValues = {4};
    private static final int[] defaultRange = {2, 99};
    private static final double[] defaultRatio = {0.0618, 0.0382, 8.27, 10.27};

    /**
     * Each part starts as its own copy, so later changes to these arrays leave the defaults
     * intact.
     */
    private int[] range = Arrays.copyOf(defaultRange, defaultRange.length);
    private double[] ratio = Arrays.copyOf(defaultRatio, defaultRatio.length);

    private static EnvelopeConfig instance;

    private EnvelopeConfig() {
        super(defaultValues);
    }

    private void resetRatio() {
        this.ratio = Arrays.copyOf(defaultRatio, defaultRatio.length);
    }

    public static EnvelopeConfig getInstance() {
        if (instance == null) {
            instance = new EnvelopeConfig();
        }
        return instance;
    }

    public int[] getRange() {
        return range;
    }

    public double[] getRatio() {
        return ratio;
    }

    public void updateConfig(IndexConfig config) {
        if (config != null) {
            if (config.value != null && config.value.length == defaultValues.length) {
                setIndexValues(config.value);
            }
            if (config.range != null && config.range.length == range.length) {
                this.range = config.range;
            }
            // A null ratio array, or one of the wrong length, resets the ratios to the defaults. A
            // bad value or range instead just keeps its current setting.
            if (config.ratio != null && config.ratio.length == ratio.length) {
                this.ratio = config.ratio;
            } else {
                resetRatio();
            }
        }
    }
}
