/*
 * Adds a default set of parameter values and a way to replace the current ones.
 */
package com.nortevio.chart.indicator;

public interface ConfigurableIndexValues extends IndexValueProvider {

    int[] getDefaultIndexValues();

    void setIndexValues(int[] indexValues);
}
