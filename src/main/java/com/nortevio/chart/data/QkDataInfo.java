/*
 * Header of a QK answer; Gson maps the JSON key tradedatenext onto tradeDateNext.
 */
package com.nortevio.chart.data;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class QkDataInfo {
    public String nickname;
    @SerializedName("tradedatenext")
    public DateTime tradeDateNext;
}
