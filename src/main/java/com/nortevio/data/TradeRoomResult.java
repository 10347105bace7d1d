/*
 * Response shape for a trade room: datas wraps the room's live state (id, an integer active flag,
 * a boolean video flag) and a list of video entries with name, URL, current time and whole time.
 */
package com.nortevio.data;

import java.util.List;

public class TradeRoomResult {
    public Datas datas;

    public class Datas {
        public LiveRoom room;
        public List<roomInfo> list;
    }

    public class roomInfo {
        public String vName;
        public String videoUrl;
        public long currentTime;
        public long wholeTime;
    }

    public class LiveRoom {
        public int roomId;
        public int isActiveRoom;
        public boolean isLiveVideoActive;
    }
}
