/*
 * Holds the header of one K-line series in tab_kline_info and converts it to and from
 * CategoryInfo. The header holds the category id, names, previous close, trade and update times,
 * and start. Saved KLineData rows reference an instance through their _info column, and getDatas
 * reads them back by this row's ActiveAndroid id. The id field is the category's own id in column
 * _info_id, separate from that database id. categoryId and lineType are stored, but no conversion
 * here touches them.
 */
package com.nortevio.chart.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.nortevio.chart.data.CategoryInfo;

import java.util.List;

import org.joda.time.DateTime;

/**
 * KLine info model
 */
@Table(name = "tab_kline_info")
public class KLineInfo extends Model {
    /**
     * Category id copied from CategoryInfo; it is distinct from the Model's getId(), which links
     * the KLineData rows.
     */
    @Column(name = "_info_id")
    public long id;
    @Column(name = "_category_id")
    public String categoryId;
    @Column(name = "_name")
    public String name;
    @Column(name = "_line_type")
    public String lineType;
    @Column(name = "_nickname")
    public String nickName;
    @Column(name = "_nx_trade")
    public String nxTrade;
    @Column(name = "_pre_close")
    public float preClose;
    @Column(name = "_trade_date")
    public long tradeDate;
    @Column(name = "_update_time")
    public long updateTime;
    @Column(name = "_start")
    public int start;

    /**
     * Returns null for null input; tradeDate is read without a check, so it must be non-null here,
     * unlike in updateData.
     */
    public static KLineInfo fromCategoryInfo(CategoryInfo categoryInfo) {
        KLineInfo kLineInfo = null;
        if (categoryInfo != null) {
            kLineInfo = new KLineInfo();
            kLineInfo.id = categoryInfo.id;
            kLineInfo.name = categoryInfo.name;
            kLineInfo.nickName = categoryInfo.nickname;
            kLineInfo.preClose = categoryInfo.preclose;
            kLineInfo.updateTime = categoryInfo.updatetime;
            kLineInfo.nxTrade = categoryInfo.nxtrade;
            kLineInfo.start = categoryInfo.start;
            kLineInfo.tradeDate = categoryInfo.tradeDate.getMillis();
        }
        return kLineInfo;
    }

    /**
     * get related datas
     */
    public List<KLineData> getDatas() {
        // Rows come back oldest first because _trade_date holds epoch milliseconds.
        return new Select().from(KLineData.class).where("_info=?", getId()).orderBy("_trade_date asc").execute();
    }

    public CategoryInfo toCategoryInfo() {
        CategoryInfo categoryInfo = new CategoryInfo();
        categoryInfo.id = this.id;
        categoryInfo.name = this.name;
        categoryInfo.nickname = this.nickName;
        categoryInfo.preclose = this.preClose;
        categoryInfo.updatetime = this.updateTime;
        categoryInfo.nxtrade = this.nxTrade;
        categoryInfo.start = this.start;
        // A stored 0 becomes a DateTime at the epoch rather than null, since no zero check is made
        // here.
        categoryInfo.tradeDate = new DateTime(this.tradeDate);
        return categoryInfo;
    }

    /**
     * A null argument is replaced by an empty CategoryInfo, so every copied field takes that
     * object's defaults; only tradeDate keeps its old value when the source has none.
     */
    public void updateData(CategoryInfo categoryInfo) {
        if (categoryInfo == null) {
            categoryInfo = new CategoryInfo();
        }

        this.id = categoryInfo.id;
        this.nickName = categoryInfo.nickname;
        this.name = categoryInfo.name;
        this.preClose = categoryInfo.preclose;
        this.updateTime = categoryInfo.updatetime;
        this.nxTrade = categoryInfo.nxtrade;
        this.start = categoryInfo.start;
        if (categoryInfo.tradeDate != null) {
            this.tradeDate = categoryInfo.tradeDate.getMillis();
        }
    }
}
