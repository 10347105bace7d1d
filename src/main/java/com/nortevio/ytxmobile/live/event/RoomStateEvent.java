package com.nortevio.ytxmobile.live.event;

/**
 * Has no fields; the type alone carries the signal.
 */
public class RoomStateEvent {
}
