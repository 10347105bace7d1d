/*
 * Binds the generic header DAO to the QKTuDbInfo table.
 */
package com.nortevio.chart.db.dao;

import com.nortevio.chart.db.model.QKTuDbInfo;

public class QkTuDbInfoDao extends QkDbInfoDao<QKTuDbInfo> {
  @Override
  protected Class<QKTuDbInfo> getEntityClass() {
    return QKTuDbInfo.class;
  }
}
