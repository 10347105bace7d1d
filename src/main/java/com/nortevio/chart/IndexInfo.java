/*
 * Plain mutable holder of three public fields, with no behavior.
 */
package com.nortevio.chart;

public class IndexInfo {
    public boolean hasIndex;
    public String lineType;
    public String indexName;
}
