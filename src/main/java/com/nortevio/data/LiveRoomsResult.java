/*
 * Wraps a list of LiveRoom entries in the field rooms.
 */
package com.nortevio.data;

import java.util.List;

public class LiveRoomsResult {
    public List<LiveRoom> rooms;
}
