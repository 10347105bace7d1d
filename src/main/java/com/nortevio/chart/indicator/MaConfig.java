/*
 * Lazily created shared holder of the moving-average window lengths, defaulting to 5, 10 and 20
 * ticks, one for each MA line.
 */
package com.nortevio.chart.indicator;

public class MaConfig extends BaseIndexConfig {

    private MaConfig() {
        super(defaultValues);
    }

    private static final int[] defaultValues = new int[]{5, 10, 20};

    private static MaConfig instance;

    public static MaConfig getInstance(){
        if(instance == null){
            instance = new MaConfig();
        }
        return instance;
    }
}
