package com.nortevio.chart.db.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * Boundary row of the QKLine store, linked to its QKLineDbInfo.
 */
@Table(name = "tab_qk_line_data")
public class QKLineDbData extends QKDbData<QKLineDbInfo> {
    @Column(name = "_info")
    public QKLineDbInfo info;

    @Override
    public void setInfo(QKLineDbInfo info) {
        this.info = info;
    }
}
