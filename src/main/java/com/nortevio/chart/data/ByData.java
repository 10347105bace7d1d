/*
 * Gson fills these fields and maps the JSON keys longshort and tradedate onto the camel-case
 * names.
 */
package com.nortevio.chart.data;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

/**
 * One BY (long/short game) point.
 */
public class ByData {
    @SerializedName("longshort")
    public int longShort;
    @SerializedName("tradedate")
    public DateTime tradeDate;
    public float bound1;
    public float bound2;
}
