/*
 * Read-only holder for an active flag and a type code; nothing here assigns them.
 */
package com.nortevio.ytxmobile.home.activeplan;

public class HomeStatus {
    private boolean active;
    private int type;

    public int getType() {
        return this.type;
    }

    public boolean isActive() {
        return this.active;
    }
}
