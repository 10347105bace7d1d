/*
 * Event reporting whether a chat login succeeded, set through the constructor.
 */
package com.dx168.easechat.event;

/**
 * 环信登录事件
 */
public class HXLoginEvent {
    public boolean loginSuccess = false;

    public HXLoginEvent(boolean loginSuccess) {
        this.loginSuccess = loginSuccess;
    }
}
