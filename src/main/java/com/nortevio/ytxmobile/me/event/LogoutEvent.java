package com.nortevio.ytxmobile.me.event;

/**
 * Carries no fields; subscribers can only react to the type itself.
 */
public class LogoutEvent {
}
