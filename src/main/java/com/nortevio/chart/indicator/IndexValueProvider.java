package com.nortevio.chart.indicator;

/**
 * @desc: 指标值集合
 */

public interface IndexValueProvider {
    /**
     * Indicators read their periods and parameters from this array by position.
     */
    int[] getIndexValues();
}
