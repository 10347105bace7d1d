/*
 * Binds the generic boundary DAO to QKTuDbData rows and QKTuDbInfo headers.
 */
package com.nortevio.chart.db.dao;

import com.nortevio.chart.db.model.QKTuDbData;
import com.nortevio.chart.db.model.QKTuDbInfo;

public class QkTuDbDataDao extends QkDbDataDao<QKTuDbData, QKTuDbInfo> {
  @Override
  protected Class<QKTuDbData> getEntityClass() {
    return QKTuDbData.class;
  }
}
