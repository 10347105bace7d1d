package com.nortevio.chart.data;

import org.joda.time.DateTime;

/**
 * A marker on the time-share chart at a time, with its text; highlighted picks the colour.
 */
public class Badge {
    public DateTime dateTime;
    public String text;
    public boolean highlighted;
}
