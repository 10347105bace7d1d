/*
 * Stores and loads QK Tu data sets through the generic Qk DAOs bound to QKTuDbInfo and QKTuDbData.
 * A header row keyed by category id and line type value owns the boundary rows. Each boundary row
 * is matched within its header by its pre trade date.
 */
package com.nortevio.chart.db;

import com.activeandroid.ActiveAndroid;
import com.nortevio.chart.data.LineType2;
import com.nortevio.chart.data.QkBoundary;
import com.nortevio.chart.data.QkDataSet;
import com.nortevio.chart.data.QkTuDataSet;
import com.nortevio.chart.db.dao.QkTuDbDataDao;
import com.nortevio.chart.db.dao.QkTuDbInfoDao;
import com.nortevio.chart.db.model.QKTuDbData;
import com.nortevio.chart.db.model.QKTuDbInfo;

public class QkTuManager implements QkDataHelper {
  private static QkTuManager instance;
  private QkTuDbDataDao dataDao;
  private QkTuDbInfoDao infoDao;

  private QkTuManager() {
    dataDao = new QkTuDbDataDao();
    infoDao = new QkTuDbInfoDao();
  }

  static QkTuManager getInstance() {
    if (instance == null) {
      instance = new QkTuManager();
    }
    return instance;
  }

  @Override
  public void add(QkDataSet qkData, String categoryId, LineType2 lineType) {
    try {
      ActiveAndroid.beginTransaction();
      QKTuDbInfo qkDbInfo = infoDao.saveOrUpdate(qkData.info, categoryId, lineType);
      for (QkBoundary boundary : qkData.data) {
        dataDao.saveOrUpadate(boundary, qkDbInfo);
      }
      infoDao.update(qkData.info, categoryId, lineType);
      ActiveAndroid.setTransactionSuccessful();
    } finally {
      ActiveAndroid.endTransaction();
    }
  }

  @Override
  public QkTuDataSet getQkData(String categoryId, LineType2 lineType) {
    QkTuDataSet qkData = null;
    QKTuDbInfo info = infoDao.getInfo(categoryId, lineType);
    if (info != null) {
      qkData = new QkTuDataSet();
      qkData.info = info.toQkDataInfo();
      qkData.data = QKTuDbData.toQkDatas(dataDao.getDatas(info));
    }
    return qkData;
  }
}
