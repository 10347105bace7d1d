/*
 * Stores an indicator's integer parameters as a default array and a current array that starts as a
 * copy of it, so that edits to the current values leave the defaults intact.
 */
package com.nortevio.chart.indicator;

import java.util.Arrays;

public abstract class BaseIndexConfig  implements ConfigurableIndexValues {
    protected int[] defaultIndexValues;
    protected int[] indexValues;
    public BaseIndexConfig(int[] defaultIndexValues) {
        this.defaultIndexValues = defaultIndexValues;
        this.indexValues = Arrays.copyOf(defaultIndexValues, defaultIndexValues.length);
    }

    @Override
    public int[] getDefaultIndexValues() {
        return Arrays.copyOf(defaultIndexValues, defaultIndexValues.length);
    }

    @Override
    public int[] getIndexValues() {
        // Returns the live array rather than a copy, so a caller that writes into it changes the
        // stored parameters directly.
        return this.indexValues;
    }

    @Override
    public void setIndexValues(int[] indexValues) {
        this.indexValues = indexValues;
    }
}
