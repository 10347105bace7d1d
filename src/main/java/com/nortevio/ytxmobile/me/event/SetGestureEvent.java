package com.nortevio.ytxmobile.me.event;

/**
 * Posted when a gesture lock pattern has been saved.
 */
public class SetGestureEvent {
}
