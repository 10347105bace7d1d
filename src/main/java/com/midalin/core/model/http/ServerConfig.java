/*
 * Describes one version with an id, a name and a list of server entries, and can turn that list
 * into a lookup map keyed by entry id.
 */
package com.midalin.core.model.http;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerConfig {
    private String versionId;
    private String versionName;
    private List<ServerEntry> environments;

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public List<ServerEntry> getEnvironments() {
        return environments;
    }

    public void setEnvironments(List<ServerEntry> environments) {
        this.environments = environments;
    }

    /**
     * The environments keyed by id.
     */
    public Map<String, ServerEntry> getEntries() {
        // A new HashMap is built on each call, so changes to the returned map leave environments
        // untouched; a null list gives an empty map.
        Map<String, ServerEntry> entries = new HashMap<String, ServerEntry>();
        if (environments != null) {
            for (ServerEntry entry : environments) {
                // A later entry with the same id replaces an earlier one, so ids "a", "b", "a"
                // give two keys with "a" mapped to the third entry; a null element throws
                // NullPointerException here.
                entries.put(entry.getId(), entry);
            }
        }
        return entries;
    }
}
