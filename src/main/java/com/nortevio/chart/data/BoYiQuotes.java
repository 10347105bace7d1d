package com.nortevio.chart.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * BY points of one category and line type.
 */
public class BoYiQuotes {
    @SerializedName("datas")
    public List<ByData> data = new ArrayList<>();
    public ByInfo info;

    /**
     * Shallow copy: a new list of the same points, with the same info.
     */
    public BoYiQuotes copy() {
        BoYiQuotes quotes = new BoYiQuotes();
        quotes.data = new ArrayList<>(data);
        quotes.info = info;
        return quotes;
    }
}
