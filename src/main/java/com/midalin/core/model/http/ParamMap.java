/*
 * Reply holding parameter items keyed by string.
 */
package com.midalin.core.model.http;

import java.util.Map;

public class ParamMap extends BaseResponse {
    private Map<String,ParamItem> params;

    public Map<String,ParamItem> getParams() {
        return params;
    }

    public void setParams(Map<String,ParamItem> params) {
        this.params = params;
    }

    /**
     * Returns null when the map was never set or the key is null, instead of calling get.
     */
    public ParamItem getParam(String key) {
        return params == null || key == null ? null : params.get(key);
    }
}
