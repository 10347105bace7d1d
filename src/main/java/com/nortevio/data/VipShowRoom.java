/*
 * Describes a VIP show: active type, default image, intro text and a list of programs with stream
 * URL, title, start time and name.
 */
package com.nortevio.data;

import java.util.List;

public class VipShowRoom {
    public int activeType;
    public String defaultImageUrl;

    public String programIntro;
    public List<Video> videoProgramList;

    public static class Video {
        public String videoStreamUrl;
        public String title;
        public long startTime;
        public String name;
        /**
         * Stays false unless the parsed data or a caller sets it.
         */
        public boolean isLive = false;
    }
}
