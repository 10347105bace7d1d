/*
 * Looks up indicator parameter configs and indicator calculators by name from two fixed maps built
 * once at class load. The calculator map has more names than the config map, so a name can be a
 * valid line without having a valid config. A separate list holds the names that need extra data
 * to draw.
 */
package com.nortevio.chart.indicator;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Set;

/**
 * 指标的提供者。主要提供指标的默认配置和用于画线的计算类。
 */
public class IndicatorRegistry {

    /**
     * Each value is the singleton from its config class; for MA, KDJ and MACD the matching
     * indicator reads that same instance, so editing a config returned here changes what the
     * indicator computes.
     */
    private static com.google.common.collect.ImmutableMap<String, ConfigurableIndexValues> configMap = new com.google.common.collect.ImmutableMap.Builder<String, ConfigurableIndexValues>()
            .put("MA", MaConfig.getInstance())
            .put("BOLL", BollConfig.getInstance())
            .put("MACD", MacdConfig.getInstance())
            .put("KDJ", KdjConfig.getInstance())
            .put("RSI", RsiConfig.getInstance())
            .put("BIAS", BiasConfig.getInstance())
            .build();

    /**
     * One calculator instance per name is shared by every caller, and the shown calculators keep
     * their last computed lines in that instance, so callers that compute different data under the
     * same name overwrite each other's results.
     */
    private static com.google.common.collect.ImmutableMap<String, LineIndicator> lineMap = new com.google.common.collect.ImmutableMap.Builder<String, LineIndicator>()
            .put("MA", new MaLineIndicator())
            .put("BOLL", new BollIndicator())
            .put("MACD", new MacdLineIndicator())
            .put("KDJ", new KdjLineIndicator())
            .put("RSI", new RsiIndicator())
            .put("BIAS", new BiasIndicator())
            .put("TJ", new EnvelopeIndicator())
            .put("VOLUME", new VolumeIndicator())
            .put("EMPTY", new EmptyIndicator())
            .build();

    /**
     * Only needIndexDataToDraw reads these names, and none of them is a key of lineMap.
     */
    private static final List<String> dataNeededNames = Lists.newArrayList(new String[]{"QK", "QKT", "BY"});

    public static ConfigurableIndexValues getIndexConfig(String key) {
        return configMap.get(key);
    }

    public static LineIndicator getIndexLine(String key) {
        // Returns null for an unknown key; isValidIndexLine can be used to check first.
        return lineMap.get(key);
    }

    public static Set<String> getLineIndexNames() {
        // The returned key set is immutable.
        return lineMap.keySet();
    }

    public static boolean isValidIndexConfig(String key) {
        return configMap.containsKey(key);
    }

    public static boolean isValidIndexLine(String key) {
        return lineMap.containsKey(key);
    }

    /**
     * 是否需要额外的指标数据才能绘制
     */
    public static boolean needIndexDataToDraw(String indexName) {
        if (indexName == null) {
            return false;
        }
        return dataNeededNames.contains(indexName);
    }
}
