package com.nortevio.chart.db.model;

import com.activeandroid.annotation.Table;

/**
 * Info row of the QKTu store (index "QKT"): one per category and line type.
 */
@Table(name = "tab_qk_tu_info")
public class QKTuDbInfo extends QkDbInfo {
}
