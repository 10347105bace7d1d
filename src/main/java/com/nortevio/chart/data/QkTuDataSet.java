package com.nortevio.chart.data;

/**
 * QK boundaries of the QKT (shock) index.
 */
public class QkTuDataSet extends QkDataSet {
}
