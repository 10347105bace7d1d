/*
 * Follows the same flow as QkLineDataCenter but calls getQkTuData and emits QkTuDataSet; the
 * quotation type comes from QuotationTypeMap by line type, and the time comes from
 * formatQkQueryTime.
 */
package com.nortevio.chart.datacenter;

import com.nortevio.chart.data.LineType2;
import com.nortevio.chart.data.QkTuDataSet;

import org.joda.time.DateTime;

import rx.Observable;

public class QkTuDataCenter extends QkDataCenter {

    QkTuDataCenter(String categoryId, LineType2 lineType, String indexName) {
        super(categoryId, lineType, indexName);
    }

    @Override
    protected Observable<QkTuDataSet> requestQkData(DateTime qkQueryTime) {
        String quotationType = QuotationTypeMap.LINE_TYPE_TO_QUOTATION_TYPE.get(lineType);
        return getQuoteService().getQkTuData(categoryId, quotationType, formatQkQueryTime(qkQueryTime));
    }
}
