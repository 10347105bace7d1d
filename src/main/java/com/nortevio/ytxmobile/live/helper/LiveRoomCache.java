/*
 * Holds a process-wide list of live rooms, which setRooms replaces and findRoom searches by room
 * id.
 */
package com.nortevio.ytxmobile.live.helper;

import com.nortevio.data.LiveRoom;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomCache {
    private static volatile LiveRoomCache instance;
    /**
     * setRooms copies the elements into this list rather than keeping the caller's list, so later
     * changes to that list are not seen here.
     */
    private List<LiveRoom> rooms = new ArrayList<>();

    public static LiveRoomCache getInstance() {
        if (instance == null) {
            synchronized (LiveRoomCache.class) {
                if (instance == null) {
                    instance = new LiveRoomCache();
                }
            }
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    /**
     * Scans in order and returns the first room with a matching roomId, or null when none matches.
     */
    public LiveRoom findRoom(long roomId) {
        for (LiveRoom room : rooms) {
            if (room.roomId == roomId) {
                return room;
            }
        }
        return null;
    }

    public void setRooms(List<LiveRoom> rooms) {
        this.rooms.clear();
        this.rooms.addAll(rooms);
    }
}
