/*
 * Event that carries whether the guest login succeeded.
 */
package com.dx168.easechat.event;

/**
 * 游客登录结果
 */
public class LoginEvent {
    public boolean success;

    public LoginEvent(boolean success) {
        this.success = success;
    }
}
