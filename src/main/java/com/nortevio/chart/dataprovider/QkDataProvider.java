/*
 * Holds one QK series of boundaries ordered by tradeDatePre, plus the color maps a subclass passes
 * in. The first add adopts the incoming set, and later adds update tradeDateNext and append only
 * entries after the stored last boundary. getQkData returns a copy with one more boundary that
 * closes the series at tradeDateNext.
 */
package com.nortevio.chart.dataprovider;

import com.nortevio.chart.data.QkBoundary;
import com.nortevio.chart.data.QkDataInfo;
import com.nortevio.chart.data.QkDataSet;
import com.nortevio.chart.data.IndicatorDirection;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public abstract class QkDataProvider<T extends QkDataSet> {

    private T qkData;
    ImmutableMap<IndicatorDirection, Integer> colorOfCandle;
    ImmutableMap<IndicatorDirection, Integer> colorOfBg;

    QkDataProvider(ImmutableMap<IndicatorDirection, Integer> colorOfCandle, ImmutableMap<IndicatorDirection, Integer> colorOfBg) {
        this.colorOfCandle = colorOfCandle;
        this.colorOfBg = colorOfBg;
    }

    public void add(T otherQkData) {
        if (!isDataInitial()) {
            qkData = otherQkData;
        } else {
            updateInfo(otherQkData.info);
            int startIndex = qkData.data.size() - 1;
            int tempIndex = otherQkData.data.size() - 1;
            // Example: stored last boundary at D, incoming boundaries at C, D, E: the scan stops
            // at D and only E is added. With no match, all incoming boundaries are appended.
            while (tempIndex >= 0 && !otherQkData.data.get(tempIndex).tradeDatePre.isEqual(qkData.data.get(startIndex).tradeDatePre)) {
                tempIndex--;
            }
            qkData.data.addAll(otherQkData.data.subList(tempIndex + 1, otherQkData.data.size()));
        }
    }

    public ImmutableMap<IndicatorDirection, Integer> getColorOfBG() {
        return colorOfBg;
    }

    public ImmutableMap<IndicatorDirection, Integer> getColorOfCandle() {
        return colorOfCandle;
    }

    public DateTime getLatestQueryTime() {
        if (!isDataInitial()) {
            return null;
        }
        return qkData.data.get(qkData.data.size() - 1).tradeDatePre;
    }

    /**
     * Returns one entry more than stored: the extra boundary repeats the last type and starts at
     * info.tradeDateNext. Needs a non-empty data list, since it reads the last element.
     */
    public List<QkBoundary> getQkData() {
        if (qkData == null) {
            return null;
        }
        ArrayList<QkBoundary> list = new ArrayList<>(qkData.data);
        QkBoundary qkBoundary = new QkBoundary();
        qkBoundary.type = list.get(list.size() - 1).type;
        qkBoundary.tradeDatePre = qkData.info.tradeDateNext;
        list.add(qkBoundary);
        return list;
    }

    public DateTime getTradeDateNext() {
        if (!isDataInitial()) {
            return null;
        }
        return qkData.info.tradeDateNext;
    }

    public boolean isDataInitial() {
        return qkData != null && qkData.info != null && qkData.data != null && !qkData.data.isEmpty();
    }

    public void setQkDataList(T qkDataSet) {
        qkData = qkDataSet;
    }

    public void updateInfo(QkDataInfo info) {
        // Copies only tradeDateNext, and only once data is loaded.
        if (isDataInitial()) {
            qkData.info.tradeDateNext = info.tradeDateNext;
        }
    }
}
