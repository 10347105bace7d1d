package com.nortevio.chart.data;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

/**
 * Header of a series answer: the category, its previous close and trade date, and when the next
 * trading day starts.
 */
public class CategoryInfo {
    public long id;
    public String name;
    public String nickname;
    public float preclose;
    public long updatetime;
    public String nxtrade;
    @SerializedName("tradedate")
    public DateTime tradeDate;
    public int start;
    @SerializedName("nextstarttime")
    public DateTime nextStartTime;
}
