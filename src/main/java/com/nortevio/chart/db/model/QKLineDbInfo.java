package com.nortevio.chart.db.model;

import com.activeandroid.annotation.Table;

/**
 * Info row of the QKLine store (index "QK"): one per category and line type.
 */
@Table(name = "tab_qk_line_info")
public class QKLineDbInfo extends QkDbInfo {
}
