/*
 * Event carrying a chat connection state as an int code from 0 to 3: disconnected, connected,
 * removed or conflict.
 */
package com.dx168.easechat.event;

/**
 * EaseMobChat连接事件
 */
public class ConnectedEvent {

    public static final String CONNECTED_EVENT = "ConnectedEvent";

    public static final int ACCOUNT_DISCONNECTED = 0;

    /**
     * 连接成功
     */
    public static final int ACCOUNT_CONNECTED = 1;

    public static final int ACCOUNT_REMOVED = 2;

    /**
     * 账号冲突
     */
    public static final int ACCOUNT_CONFLICT = 3;

    /**
     * Always overwritten by the constructor, which accepts any int without checking it against the
     * codes.
     */
    public int value = ACCOUNT_DISCONNECTED;

    public ConnectedEvent(int value) {
        this.value = value;

    }
}
