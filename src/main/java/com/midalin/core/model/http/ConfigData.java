/*
 * Holds two version strings, a config map and a list of ConfigItem entries.
 */
package com.midalin.core.model.http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigData {
    private String version;
    private String version2;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersion2(String version2) {
        this.version2 = version2;
    }

    /**
     * Both collections start empty and are never replaced. Their getters return the live objects,
     * so callers fill and read them in place, and neither is ever null.
     */
    private Map<String, Object> configs = new HashMap<String, Object>();
    private List<ConfigItem> items = new ArrayList<ConfigItem>();

    public Map<String, Object> getConfigs() {
        return configs;
    }

    public List<ConfigItem> getItems() {
        return items;
    }
}
