package com.nortevio.ytxmobile.me.event;

/**
 * Posted when a login ends; success tells whether the user is now logged in.
 */
public class LoginEvent {
    public final boolean success;

    public LoginEvent(boolean success) {
        this.success = success;
    }
}
