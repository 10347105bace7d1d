/*
 * Lets a caller trigger an index fetch for a given query time.
 */
package com.nortevio.chart.datacenter;

import org.joda.time.DateTime;

public interface QkNotifier {
    void fetchQkDataForNotification(DateTime qkQueryTime);
}
