/*
 * Persists and reads one quote set per category id and line type through ActiveAndroid. A header
 * row from ByDbInfoDao identifies each set, and its id is the foreign key under which ByDbDataDao
 * stores the entries. Reads, counts and deletes therefore look up the header first, and return
 * null, 0 or nothing when no header matches.
 */
package com.nortevio.chart.db;

import com.activeandroid.ActiveAndroid;
import com.nortevio.chart.data.BoYiQuotes;
import com.nortevio.chart.data.ByData;
import com.nortevio.chart.data.LineType2;
import com.nortevio.chart.db.dao.ByDbDataDao;
import com.nortevio.chart.db.dao.ByDbInfoDao;
import com.nortevio.chart.db.model.ByDbData;
import com.nortevio.chart.db.model.ByDbInfo;

public class ByDbManager {
  private static volatile ByDbManager instance;
  private ByDbInfoDao infoDao;
  private ByDbDataDao dataDao;

  private ByDbManager() {
    infoDao = new ByDbInfoDao();
    dataDao = new ByDbDataDao();
  }

  public static ByDbManager getInstance() {
    if (instance == null) {
      instance = new ByDbManager();
    }
    return instance;
  }

  /**
   * Writes the header and every entry in one transaction. If any save throws, endTransaction runs
   * without setTransactionSuccessful, so nothing from this batch is committed.
   */
  public void add(BoYiQuotes byData) {
    try {
      ActiveAndroid.beginTransaction();
      ByDbInfo info = infoDao.saveOrUpdate(byData.info);
      for (ByData data : byData.data) {
        dataDao.saveOrUpdate(data, info);
      }
      ActiveAndroid.setTransactionSuccessful();
    } finally {
      ActiveAndroid.endTransaction();
    }
  }

  /**
   * Returns null when no header matches. Otherwise the entries are read under the header's id in
   * trade date order.
   */
  public BoYiQuotes getDataList(String categoryId, LineType2 lineType) {
    BoYiQuotes byData = null;
    ByDbInfo info = infoDao.getInfo(categoryId, lineType.value);
    if (info != null) {
      byData = new BoYiQuotes();
      byData.info = info.toByInfo();
      byData.data = ByDbData.toByDatas(dataDao.getDatas(info.getId()));
    }
    return byData;
  }

  /**
   * Removes only the entries and leaves the header row. Afterwards count returns 0, but
   * getDataList still finds the header.
   */
  public void delete(String categoryId, String lineType) {
    ByDbInfo info = infoDao.getInfo(categoryId, lineType);
    if (info != null) {
      dataDao.deleteByFk(info.getId());
    }
  }

  public int count(String categoryId, LineType2 lineType) {
    ByDbInfo info = infoDao.getInfo(categoryId, lineType.value);
    return info != null ? dataDao.getCount(info.getId()) : 0;
  }
}
