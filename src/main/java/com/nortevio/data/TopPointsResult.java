/*
 * Holds a response code and a list of top Point entries.
 */
package com.nortevio.data;

import java.util.List;

public class TopPointsResult {
    public int code;
    public List<Point> tops;
}
