/*
 * Stores and loads QK line data sets through the generic Qk DAOs bound to QKLineDbInfo and
 * QKLineDbData. A header row keyed by category id and line type value owns the boundary rows. Each
 * boundary row is matched within its header by its pre trade date.
 */
package com.nortevio.chart.db;

import com.activeandroid.ActiveAndroid;
import com.nortevio.chart.data.LineType2;
import com.nortevio.chart.data.QkBoundary;
import com.nortevio.chart.data.QkDataSet;
import com.nortevio.chart.db.dao.QkLineDbDataDao;
import com.nortevio.chart.db.dao.QkLineDbInfoDao;
import com.nortevio.chart.db.model.QKLineDbData;
import com.nortevio.chart.db.model.QKLineDbInfo;

public class QkLineManager implements QkDataHelper {
  private static QkLineManager instance;
  private QkLineDbDataDao dataDao;
  private QkLineDbInfoDao infoDao;

  private QkLineManager() {
    dataDao = new QkLineDbDataDao();
    infoDao = new QkLineDbInfoDao();
  }

  static QkLineManager getInstance() {
    if (instance == null) {
      instance = new QkLineManager();
    }
    return instance;
  }

  @Override
  public void add(QkDataSet qkData, String categoryId, LineType2 lineType) {
    try {
      ActiveAndroid.beginTransaction();
      QKLineDbInfo qkDbInfo = infoDao.saveOrUpdate(qkData.info, categoryId, lineType);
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
  public QkDataSet getQkData(String categoryId, LineType2 lineType) {
    QkDataSet qkData = null;
    QKLineDbInfo info = infoDao.getInfo(categoryId, lineType);
    if (info != null) {
      qkData = new QkDataSet();
      qkData.info = info.toQkDataInfo();
      qkData.data = QKLineDbData.toQkDatas(dataDao.getDatas(info));
    }
    return qkData;
  }
}
