/*
 * Persists long/short boundary points as ActiveAndroid rows in tab_by_data and converts them to
 * and from the ByData value type. Each row can point at a ByDbInfo row through the _info column,
 * but neither conversion touches that link, so the caller must set it.
 */
package com.nortevio.chart.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.nortevio.chart.data.ByData;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

@Table(name = "tab_by_data")
public class ByDbData extends Model {
    @Column(name = "_long_short")
    public int longShort;
    @Column(name = "_trade_date")
    public DateTime tradeDate;
    @Column(name = "_bound1")
    public float bound1;
    @Column(name = "_bound2")
    public float bound2;
    @Column(name = "_info")
    public ByDbInfo info;

    /**
     * Copies only the four value columns; the info reference is not carried over to ByData.
     */
    private ByData toByData() {
        ByData byData = new ByData();
        byData.longShort = longShort;
        byData.tradeDate = tradeDate;
        byData.bound1 = bound1;
        byData.bound2 = bound2;
        return byData;
    }

    /**
     * Builds a new unsaved row with info left null; byData must be non-null because its fields are
     * read without a check.
     */
    public static ByDbData from(ByData byData) {
        ByDbData byDbData = new ByDbData();
        byDbData.longShort = byData.longShort;
        byDbData.tradeDate = byData.tradeDate;
        byDbData.bound1 = byData.bound1;
        byDbData.bound2 = byData.bound2;
        return byDbData;
    }

    /**
     * Converts each row in list order into a fresh list; an empty input gives an empty list.
     */
    public static List<ByData> toByDatas(List<ByDbData> byDbDatas) {
        List<ByData> byDatas = new ArrayList<>();
        for (ByDbData data: byDbDatas) {
            byDatas.add(data.toByData());
        }
        return byDatas;
    }
}
