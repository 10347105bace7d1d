/*
 * Wraps a list of channel entries under datas.list, each with its fan count and followed flag.
 */
package com.nortevio.data;

import java.util.ArrayList;

public class SpecialTeachersResult {
    public Data datas;

    public class Data {
        public ArrayList<Channelinfo> list;
    }

    public class Channelinfo {
        public int channelId;
        public String channelName;
        public String title;
        public String titleImg;
        public int fans;
        public boolean followed;

        /**
         * Builds the image address the same way as the column contents, with titleImg appended to
         * the same fixed base address.
         */
        public String getTitleImgUrl() {
            StringBuffer sb = new StringBuffer("https://www.media-host.example/static/other/");
            sb.append(titleImg);
            return sb.toString();
        }
    }
}
