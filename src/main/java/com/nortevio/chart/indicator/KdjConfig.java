/*
 * Lazily created shared holder of the KDJ parameters, defaulting to 9, 3, 3: the RSV window, the K
 * smoothing factor and the D smoothing factor.
 */
package com.nortevio.chart.indicator;

public class KdjConfig extends BaseIndexConfig {

    private KdjConfig() {
        super(defaultValues);
    }

    private static final int[] defaultValues = new int[]{9, 3, 3};

    private static KdjConfig instance;

    public static KdjConfig getInstance(){
        if(instance == null){
            instance = new KdjConfig();
        }
        return instance;
    }

}
