package com.nortevio.chart.data;

/**
 * Kind of a series request: the latest page, the points after a time, or the page before a time.
 * value is sent as the "sort" parameter.
 */
public enum QueryType {
    NORMAL("normal"),
    FUTURE("future"),
    HISTORY("history");

    public final String value;

    QueryType(String value) {
        this.value = value;
    }
}
