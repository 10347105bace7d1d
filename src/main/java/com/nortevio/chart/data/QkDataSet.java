package com.nortevio.chart.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * QK boundaries of one category and line type.
 */
public class QkDataSet {
    @SerializedName("datas")
    public List<QkBoundary> data = new ArrayList<>();
    public QkDataInfo info;

    /**
     * Shallow copy: a new list of the same boundaries, with the same info.
     */
    public QkDataSet copy() {
        QkDataSet qkDataSet = new QkDataSet();
        qkDataSet.data = data == null ? null : new ArrayList<>(data);
        qkDataSet.info = info;
        return qkDataSet;
    }
}
