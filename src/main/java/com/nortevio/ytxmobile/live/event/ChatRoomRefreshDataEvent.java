/*
 * Holds one boolean flag, set by the constructor in a public, mutable field.
 */
package com.nortevio.ytxmobile.live.event;

public class ChatRoomRefreshDataEvent {
    public boolean isRefresh;
    public ChatRoomRefreshDataEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
