/*
 * Picks the QkDataHelper singleton for a type string: "QKT" gives QkTuManager, "QK" gives
 * QkLineManager, and anything else throws IllegalStateException.
 */
package com.nortevio.chart.db;

public class QkDataHelperFactory {
  public static QkDataHelper get(String type) {
    switch (type) {
      case "QKT":
        return QkTuManager.getInstance();
      case "QK":
        return QkLineManager.getInstance();
      default:
        throw new IllegalStateException("QkDataHelperFactor do not support the index:" + type);
    }

  }
}
