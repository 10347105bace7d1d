/*
 * Process-wide, lazily created cache of LiveRoom objects. saveRooms replaces the whole list and
 * getRoom searches it by roomId. After destroyInstance, the next getInstance starts with a new,
 * empty cache.
 */
package com.nortevio.ytxmobile.live.helper;

import com.nortevio.data.LiveRoom;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 统一处理roomId
 */

public class ChatRoomUtil {
    private static volatile ChatRoomUtil instance = null;
    private List<LiveRoom> liveRooms = new ArrayList<>();
    public static ChatRoomUtil getInstance(){
        // Double-checked locking: the volatile read skips the lock once the instance exists, and
        // the second check under the lock stops two threads from each building one.
        ChatRoomUtil inst = instance;
        if(inst == null){
            synchronized (ChatRoomUtil.class){
                inst = instance;
                if(inst == null){
                    inst = new ChatRoomUtil();
                    instance = inst;
                }
            }
        }
        return inst;
    }

    public void saveRooms(List<LiveRoom> rooms){
        // Clearing first means rooms from an earlier save never survive. Elements are copied into
        // this list, so later changes to the caller's list do not affect the cache.
        liveRooms.clear();
        liveRooms.addAll(rooms);
    }

    public LiveRoom getRoom(long roomId){
        Iterator<LiveRoom> iterator = liveRooms.iterator();
        // Linear scan that returns the first room whose id matches, or null when none does.
        while(iterator.hasNext()){
            LiveRoom room = iterator.next();
            if(room.roomId == roomId){
                return room;
            }
        }
        return null;
    }

    public static void destroyInstance(){
        instance = null;
    }
}
