/*
 * Lazily created shared holder of the MACD parameters 12, 9 and 26, which MacdLineIndicator reads
 * as the fast EMA, signal EMA and slow EMA lengths, in that order.
 */
package com.nortevio.chart.indicator;

public class MacdConfig extends BaseIndexConfig {

    private MacdConfig() {
        super(defaultValues);
    }

    private static final int[] defaultValues = new int[]{12, 9, 26};

    private static MacdConfig instance;

    public static MacdConfig getInstance(){
        if(instance == null){
            instance = new MacdConfig();
        }
        return instance;
    }

}
