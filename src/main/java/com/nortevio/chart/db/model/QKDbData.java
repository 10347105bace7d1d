package com.nortevio.chart.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.nortevio.chart.data.QkBoundary;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * qk data
 */
public abstract class QKDbData<I extends QkDbInfo> extends Model {
    @Column(name = "_index")
    public int index;
    @Column(name = "_type")
    public int type;
    @Column(name = "_trade_date_pre")
    public long tradeDatePre;

    /**
     * Returns null for null input, and also when reflection fails after the stack trace is
     * printed; the info link is not set.
     */
    public static <T extends QKDbData> T fromQkData(QkBoundary qkBoundary, Class<T> clazz) {
        T qkDbData = null;
        if (qkBoundary != null) {
            try {
                qkDbData = clazz.newInstance();
                qkDbData.index = qkBoundary.index;
                qkDbData.type = qkBoundary.type;
                // A missing previous date keeps the new row's default of 0.
                if (qkBoundary.tradeDatePre != null) {
                    qkDbData.tradeDatePre = qkBoundary.tradeDatePre.getMillis();
                }
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return qkDbData;
    }

    /**
     * A null list returns null; otherwise each row maps through toQkData in order.
     */
    public static <T extends QKDbData> List<QkBoundary> toQkDatas(List<T> qkDbDatas) {
        List<QkBoundary> qkBoundaries = null;
        if (qkDbDatas != null) {
            qkBoundaries = new ArrayList<>();
            for (T data: qkDbDatas) {
                qkBoundaries.add(data.toQkData());
            }
        }
        return qkBoundaries;
    }

    public QkBoundary toQkData() {
        QkBoundary qkBoundary = new QkBoundary();
        qkBoundary.index = index;
        qkBoundary.type = type;
        // Zero is the no-date value, so it yields a null tradeDatePre.
        if (tradeDatePre != 0) {
            qkBoundary.tradeDatePre = new DateTime(tradeDatePre);
        }
        return qkBoundary;
    }

    /**
     * A null argument acts like a fresh QkBoundary, so index and type take its defaults and the
     * date resets to 0 instead of the row staying unchanged.
     */
    public void updateData(QkBoundary qkBoundary) {
        if (qkBoundary == null) {
            qkBoundary = new QkBoundary();
        }
        this.index = qkBoundary.index;
        this.type = qkBoundary.type;
        if (qkBoundary.tradeDatePre != null) {
            this.tradeDatePre = qkBoundary.tradeDatePre.getMillis();
        } else {
            tradeDatePre = 0;
        }
    }

    /**
     * Subclasses keep the owning info row here; no method in this class calls it.
     */
    public abstract void setInfo(I info);
}
