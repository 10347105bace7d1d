/*
 * Holds one boolean refresh flag in a public field set by the constructor.
 */
package com.nortevio.ytxmobile.live.event;

public class LiveRefreshDataEvent {
    public boolean isRefresh;
    public LiveRefreshDataEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
