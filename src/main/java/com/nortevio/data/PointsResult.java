/*
 * Holds a response code, a page of TeacherZoneAndLive points and their total count.
 */
package com.nortevio.data;

import java.util.List;

public class PointsResult {
    public int code;
    public List<TeacherZoneAndLive> points;
    public long pointTotal;
}
