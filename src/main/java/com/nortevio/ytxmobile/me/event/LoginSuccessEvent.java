package com.nortevio.ytxmobile.me.event;

/**
 * Posted on the Otto bus after a login has been saved.
 */
public class LoginSuccessEvent {
}
