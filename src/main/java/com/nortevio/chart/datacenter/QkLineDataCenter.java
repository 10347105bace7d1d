/*
 * Requests QK records through the quote service's getQkData, passing the category, the quotation
 * type that QuotationTypeMap gives for the line type, and the query time formatted by
 * formatQkQueryTime.
 */
package com.nortevio.chart.datacenter;

import com.nortevio.chart.data.LineType2;
import com.nortevio.chart.data.QkDataSet;

import org.joda.time.DateTime;

import rx.Observable;

public class QkLineDataCenter extends QkDataCenter {

    QkLineDataCenter(String categoryId, LineType2 lineType, String indexName) {
        super(categoryId, lineType, indexName);
    }

    @Override
    protected Observable<QkDataSet> requestQkData(DateTime qkQueryTime) {
        String quotationType = QuotationTypeMap.LINE_TYPE_TO_QUOTATION_TYPE.get(lineType);
        return getQuoteService().getQkData(categoryId, quotationType, formatQkQueryTime(qkQueryTime));
    }
}
