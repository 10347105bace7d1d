/*
 * Abstract base for the info row that owns QKDbData boundaries. It persists a nickname, the next
 * trade date in epoch milliseconds with 0 meaning none, the category id and the line type.
 * Conversion to and from QkDataInfo covers only the nickname and next trade date, so categoryId
 * and lineType are left to the caller.
 */
package com.nortevio.chart.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.nortevio.chart.data.QkDataInfo;

import org.joda.time.DateTime;

public abstract class QkDbInfo extends Model {
    @Column(name = "_nick_name")
    public String nickname;
    @Column(name = "_trade_date_next")
    public long tradeDateNext;
    @Column(name = "_category_id")
    public String categoryId;
    @Column(name = "_line_type")
    public String lineType;

    /**
     * Creates the concrete subclass by reflection; returns null for null input or when
     * instantiation fails.
     */
    public static <T extends QkDbInfo> T fromQkDataInfo(QkDataInfo qkDataInfo, Class<T> clazz) {
        T t = null;
        if (qkDataInfo != null) {
            try {
                t = clazz.newInstance();
                t.nickname = qkDataInfo.nickname;
                if (qkDataInfo.tradeDateNext != null) {
                    t.tradeDateNext = qkDataInfo.tradeDateNext.getMillis();
                }
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return t;
    }

    public QkDataInfo toQkDataInfo() {
        QkDataInfo qkDataInfo = new QkDataInfo();
        qkDataInfo.nickname = this.nickname;
        // Zero means no date, so the result's tradeDateNext stays null.
        if (this.tradeDateNext != 0) {
            qkDataInfo.tradeDateNext = new DateTime(this.tradeDateNext);
        }
        return qkDataInfo;
    }

    /**
     * A null argument acts like an empty QkDataInfo: nickname takes its default and tradeDateNext
     * becomes 0.
     */
    public void updateData(QkDataInfo qkDataInfo) {
        if (qkDataInfo == null) {
            qkDataInfo = new QkDataInfo();
        }
        this.nickname = qkDataInfo.nickname;
        if (qkDataInfo.tradeDateNext != null) {
            this.tradeDateNext = qkDataInfo.tradeDateNext.getMillis();
        } else {
            this.tradeDateNext = 0;
        }
    }
}
