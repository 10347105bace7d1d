/*
 * Holds the live schedule answer: a status code and a list of entries, each with a room, title,
 * host nickname and three long times. getDatas returns the stored list without an empty default.
 */
package com.nortevio.data;

import java.util.ArrayList;

/**
 * The live schedule list.
 */
public class YtxLiveListModel {
    public int code;
    public ArrayList<Data> datas;

    public ArrayList<Data> getDatas() {
        return datas;
    }

    public static class Data {
        public long roomId;
        public String title;
        public String roomerNickname;
        /**
         * beginTime and endTime have no getters and are read straight from the fields.
         */
        public long beginTime;
        public long endTime;
        public long currentTime;

        public long getRoomId() {
            return roomId;
        }

        public String getTitle() {
            return title;
        }

        public String getRoomerNickname() {
            return roomerNickname;
        }

        public long getCurrentTime() {
            return currentTime;
        }
    }
}
