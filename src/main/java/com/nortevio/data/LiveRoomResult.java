/*
 * Wraps a single LiveRoom in the field room.
 */
package com.nortevio.data;

public class LiveRoomResult {
    public LiveRoom room;
}
