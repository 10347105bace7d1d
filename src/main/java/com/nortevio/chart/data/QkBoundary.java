package com.nortevio.chart.data;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

/**
 * One QK boundary: from tradeDatePre on, the direction is type.
 */
public class QkBoundary {
    public int index;
    public int type;
    @SerializedName("tradedatepre")
    public DateTime tradeDatePre;
}
