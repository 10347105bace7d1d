/*
 * Plain holder for a room's name, content, video and two long time values.
 */
package com.nortevio.data;

public class FamilyRoom {
    public String name;
    public String content;
    public String video;
    public long startTime;
    public long dateTime;
}
