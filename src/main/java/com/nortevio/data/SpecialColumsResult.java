/*
 * Wraps a list of column contents under datas.contents. Each content item can build its own title
 * image address.
 */
package com.nortevio.data;

import java.util.ArrayList;

public class SpecialColumsResult {
    public Data datas;

    public class Data {
        public ArrayList<Content> contents;
    }

    public class Content {
        public long contentId;
        public int channelId;
        public String channelName;
        public String channelTitle;
        public String title;
        public String titleImg;
        public long releaseDate;


        /**
         * Appends titleImg to a fixed base address for static files. A null titleImg gives the
         * literal text null at the end.
         */
        public String getTitleImgUrl() {
            StringBuffer sb = new StringBuffer("https://www.media-host.example/static/other/");
            sb.append(titleImg);
            return sb.toString();
        }
    }
}
