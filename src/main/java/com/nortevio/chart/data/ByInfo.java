/*
 * Header of a BY answer, read by Gson into BoYiQuotes.info; tradeDate comes from the JSON key
 * tradedate.
 */
package com.nortevio.chart.data;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class ByInfo {
    public int period;
    public int count;
    public String nickname;
    public String name;
    @SerializedName("tradedate")
    public DateTime tradeDate;
    public String categoryId;
    public String lineType;
}
