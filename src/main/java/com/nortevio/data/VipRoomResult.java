/*
 * VIP room response holding live room state (with an extra integer liveType), a single family room
 * and a list of family rooms.
 */
package com.nortevio.data;

import java.util.List;

public class VipRoomResult {
    public VipRoom datas;

    public class VipRoom {
        public LiveRoom room;
        public FamilyRoom familyRoom;
        public List<FamilyRoom> list;
    }

    public class LiveRoom {
        public int roomId;
        public int isActiveRoom;
        public int liveType;
        public boolean isLiveVideoActive;
    }
}
