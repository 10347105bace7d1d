/*
 * Binds the generic header DAO to the QKLineDbInfo table.
 */
package com.nortevio.chart.db.dao;

import com.nortevio.chart.db.model.QKLineDbInfo;

public class QkLineDbInfoDao extends QkDbInfoDao<QKLineDbInfo> {
  @Override
  protected Class<QKLineDbInfo> getEntityClass() {
    return QKLineDbInfo.class;
  }
}
