/*
 * Holds a type, key and value as strings; this class only offers getters for them.
 */
package com.midalin.core.model.http;

public class ConfigItem {
    private String type;
    private String key;
    private String value;

    public String getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
