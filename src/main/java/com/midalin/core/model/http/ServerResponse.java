/*
 * Adds a list of ServerConfig versions to BaseResponse; the list reads null until setVersions is
 * called.
 */
package com.midalin.core.model.http;

import java.util.List;

public class ServerResponse extends BaseResponse {
    private List<ServerConfig> versions;

    public List<ServerConfig> getVersions() {
        return versions;
    }

    public void setVersions(List<ServerConfig> versions) {
        this.versions = versions;
    }
}
