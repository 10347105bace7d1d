/*
 * Binds the generic boundary DAO to QKLineDbData rows and QKLineDbInfo headers.
 */
package com.nortevio.chart.db.dao;

import com.nortevio.chart.db.model.QKLineDbData;
import com.nortevio.chart.db.model.QKLineDbInfo;

public class QkLineDbDataDao extends QkDbDataDao<QKLineDbData, QKLineDbInfo> {

  @Override
  protected Class<QKLineDbData> getEntityClass() {
    return QKLineDbData.class;
  }
}
