/*
 * A plain holder for a live show's link, texts, room, type codes, start time and video flag.
 */
package com.nortevio.data;

public class ShowInfo {

    public String url;
    public String title;
    public String content;
    public String teacherName;
    public int roomId;
    public int zbType;
    public int liveType;
    public long startTime;
    public boolean isLiveVideoActive;
}
