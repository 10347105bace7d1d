/*
 * Models live rooms that each carry a schedule of programs, and each program knows its time window
 * and its hosts. The timing checks compare beginTime and endTime with the device clock in epoch
 * milliseconds. The host lookups scan roomers in list order and stop at the first host flagged
 * liveable.
 */
package com.nortevio.data;

import java.util.ArrayList;

public class LiveColumnResult {

    public int code;
    public ArrayList<LiveRoomWithColumn> data;

    public class LiveRoomWithColumn extends LiveRoom {
        public ArrayList<LiveColum> zbPrograms;

        public class LiveColum {
            public long beginTime;
            public long endTime;
            public String title;
            public ArrayList<Roomer> roomers;

            /**
             * Becomes true only once the clock is past endTime, so at exactly endTime it is still
             * false.
             */
            public boolean isLived() {
                long currentTime = System.currentTimeMillis();
                return currentTime > endTime;
            }

            /**
             * Both bounds are exclusive, so at exactly beginTime or endTime this returns false.
             */
            public boolean isLiving() {
                long currentTime = System.currentTimeMillis();
                return currentTime > beginTime && currentTime < endTime;
            }

            /**
             * Returns the first liveable host's nickname. It returns an empty string when the list
             * is null or empty, or when no host is liveable.
             */
            public String getCurrentRoomerNickName() {
                if (roomers == null || roomers.isEmpty()) return "";
                for (Roomer roomer : roomers) {
                    if (roomer.liveable) {
                        return roomer.nickname;
                    }
                }
                return "";
            }

            /**
             * Works like the nickname lookup, but its fallback is null instead of an empty string.
             */
            public String getCurrentRoomerImageUrl() {
                if (roomers == null || roomers.isEmpty()) return null;
                for (Roomer roomer : roomers) {
                    if (roomer.liveable) {
                        return roomer.imgUrl;
                    }
                }
                return null;
            }

            public class Roomer {
                public String nickname;
                public boolean liveable;
                public String imgUrl;
            }
        }
    }

}
