package com.nortevio.ytxmobile.live.event;

/**
 * Has no fields; receivers can only react to its type.
 */
public class ResetEvent {
}
