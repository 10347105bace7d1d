/*
 * Maps the header of a long/short boundary series onto the tab_by_info table and converts it both
 * ways with ByInfo. The header holds the period, count, names, trade date, category and line type.
 * ByDbData rows point at a saved instance of it through their _info column.
 */
package com.nortevio.chart.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.nortevio.chart.data.ByInfo;

import org.joda.time.DateTime;

@Table(name = "tab_by_info")
public class ByDbInfo extends Model {
    @Column(name = "_period")
    public int period;
    @Column(name = "_count")
    public int count;
    @Column(name = "_nickname")
    public String nickname;
    @Column(name = "_name")
    public String name;
    @Column(name = "_trade_date")
    public DateTime tradeDate;
    @Column(name = "_category_id")
    public String categoryId;
    @Column(name = "_line_type")
    public String lineType;

    /**
     * Creates a new unsaved row that copies all seven fields; the argument must be non-null
     * because its fields are read without a check.
     */
    public static ByDbInfo from(ByInfo byInfo) {
        ByDbInfo byDbInfo = new ByDbInfo();
        byDbInfo.period = byInfo.period;
        byDbInfo.count = byInfo.count;
        byDbInfo.nickname = byInfo.nickname;
        byDbInfo.name = byInfo.name;
        byDbInfo.tradeDate = byInfo.tradeDate;
        byDbInfo.categoryId = byInfo.categoryId;
        byDbInfo.lineType = byInfo.lineType;
        return byDbInfo;
    }

    /**
     * Returns a new ByInfo with the same seven fields; the database id of this row is not part of
     * the result.
     */
    public ByInfo toByInfo() {
        ByInfo byInfo = new ByInfo();
        byInfo.period = period;
        byInfo.count = count;
        byInfo.name = name;
        byInfo.nickname = nickname;
        byInfo.tradeDate = tradeDate;
        byInfo.categoryId = categoryId;
        byInfo.lineType = lineType;
        return byInfo;
    }
}
