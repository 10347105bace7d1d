/*
 * Mutable record of one index permission, grouped by sid and line type in the permission registry;
 * hasIndex is the flag the registry filters and answers on.
 */
package com.nortevio.chart.index;

public class IndexPermission {
    public String sid;
    public String lineType;
    public String indexType;
    public boolean hasIndex;
    public int permissionOfUser;

    public IndexPermission() {}

    public IndexPermission(String sid, String lineType, String indexType, boolean hasIndex, int permissionOfUser) {
        this.sid = sid;
        this.lineType = lineType;
        this.indexType = indexType;
        this.hasIndex = hasIndex;
        this.permissionOfUser = permissionOfUser;
    }
}
