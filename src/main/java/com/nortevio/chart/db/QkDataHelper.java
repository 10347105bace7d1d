/*
 * Contract for storing and loading a QkDataSet keyed by category id and line type.
 */
package com.nortevio.chart.db;

import com.nortevio.chart.data.LineType2;
import com.nortevio.chart.data.QkDataSet;

public interface QkDataHelper {
  void add(QkDataSet qkData, String categoryId, LineType2 lineType);

  <T extends QkDataSet> T getQkData(String categoryId, LineType2 lineType);
}
