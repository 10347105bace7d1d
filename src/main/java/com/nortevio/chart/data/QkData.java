package com.nortevio.chart.data;

import org.joda.time.DateTime;

/**
 * A QK change pushed by the quote feed.
 */
public class QkData {
    public String sid;
    public String lineType;
    public String indexName;
    public int type;
    public DateTime tradeDatePre;
    public DateTime tradeDateNext;
}
