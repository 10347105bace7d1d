package com.nortevio.chart.db.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * Boundary row of the QKTu store, linked to its QKTuDbInfo.
 */
@Table(name = "tab_qk_tu_data")
public class QKTuDbData extends QKDbData<QKTuDbInfo> {
    @Column(name = "_info")
    public QKTuDbInfo info;

    @Override
    public void setInfo(QKTuDbInfo info) {
        this.info = info;
    }
}
