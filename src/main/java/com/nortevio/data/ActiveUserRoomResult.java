/*
 * Holds a list of room ids, each wrapped in RoomIdResult, starting empty.
 */
package com.nortevio.data;

import java.util.ArrayList;

public class ActiveUserRoomResult {
    public ArrayList<RoomIdResult> rooms = new ArrayList<>();
    public class RoomIdResult {
        public int roomId;
    }
}
