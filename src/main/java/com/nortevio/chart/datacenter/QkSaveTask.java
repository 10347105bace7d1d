/*
 * Runs on the shared executor and writes one set to the database through the owning center's
 * saveToDb, keeping that write off the Rx computation thread.
 */
package com.nortevio.chart.datacenter;

import com.nortevio.chart.data.QkDataSet;

/**
* QkSaveTask with executor, 成交量保存本地
*/
final class QkSaveTask implements Runnable {
    private final QkDataSet data;
    private final QkDataCenter center;

    QkSaveTask(QkDataCenter center, QkDataSet data) {
        this.center = center;
        this.data = data;
    }

    @Override
    public void run() {
        center.saveToDb(data);
    }
}
