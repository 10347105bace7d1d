/*
 * Returns one shared index data center per category, line type and index name, building the QK or
 * QKT subclass on a miss and keeping at most 10 in a BoundedCache.
 */
package com.nortevio.chart.datacenter;

import android.util.Log;

import com.nortevio.chart.data.LineType2;
import com.nortevio.chart.util.BoundedCache;

public class QkDataCenterFactory {
    private static BoundedCache<String, QkDataCenter> cache = new BoundedCache<String, QkDataCenter>(10);

    private static String buildKey(String categoryId, LineType2 lineType, String indexName) {
        // Example: categoryId A, a line type whose value is v and index QK give the key A.v.QK.
        return categoryId + "." + lineType.value + "." + indexName;
    }

    public static QkDataCenter get(String categoryId, LineType2 lineType, String indexName) {
        String key = buildKey(categoryId, lineType, indexName);
        QkDataCenter qkDataCenter = cache.get(key);
        if (qkDataCenter == null) {
            QkDataCenter tmpQkDataCenter;
            // A null indexName throws NullPointerException at this string switch; an unknown name
            // is logged and returns null without being cached, so every later call logs again.
            switch (indexName) {
                case "QK":
                    tmpQkDataCenter = new QkLineDataCenter(categoryId, lineType, indexName);
                    break;
                case "QKT":
                    tmpQkDataCenter = new QkTuDataCenter(categoryId, lineType, indexName);
                    break;
                default:
                    Log.e(QkDataCenterFactory.class.getSimpleName(), "QkDataCenterFactory do not support the indexName:" + indexName);
                    return null;
            }
            qkDataCenter = cache.put(key, tmpQkDataCenter);
        }
        return qkDataCenter;
    }
}
