/*
 * Stores and reads chart data, a CategoryInfo header plus StockTick entries, for each category id
 * and line type through ActiveAndroid. KLineInfoDao finds or writes the header row, and
 * KLineDataDao stores ticks under that header's id. saveOrUpdate replaces all ticks, add merges
 * ticks by trade date into an existing header, and updateInfo changes only the header.
 */
package com.nortevio.chart.db;

import com.activeandroid.ActiveAndroid;
import com.nortevio.chart.data.CategoryInfo;
import com.nortevio.chart.data.LineType2;
import com.nortevio.chart.data.StockChartData;
import com.nortevio.chart.data.StockTick;
import com.nortevio.chart.db.dao.KLineDataDao;
import com.nortevio.chart.db.dao.KLineInfoDao;
import com.nortevio.chart.db.model.KLineData;
import com.nortevio.chart.db.model.KLineInfo;

import java.util.List;

public class KLineManager {
  private static volatile KLineManager instance;
  private KLineInfoDao infoDao;
  private KLineDataDao dataDao;

  private KLineManager() {
    infoDao = new KLineInfoDao();
    dataDao = new KLineDataDao();
  }

  public static KLineManager getInstance() {
    if (instance == null) {
      instance = new KLineManager();
    }
    return instance;
  }

  /**
   * Clears every tick stored under the matching header but keeps the header row itself.
   */
  private void deleteExistingData(String categoryId, LineType2 lineType) {
    KLineInfo existingInfo = infoDao.getInfo(categoryId, lineType);
    if (existingInfo != null) {
      dataDao.deleteByFk(existingInfo.getId());
    }
  }

  /**
   * Returns null when no header matches. The ticks come from the header's own getDatas relation,
   * not from a KLineDataDao query.
   */
  public StockChartData getKlineData(String categoryId, LineType2 lineType) {
    StockChartData chartData = null;
    KLineInfo lineInfo = infoDao.getInfo(categoryId, lineType);
    if (lineInfo != null) {
      chartData = new StockChartData();
      chartData.info = lineInfo.toCategoryInfo();
      chartData.data = KLineData.toQuoteDatas(lineInfo.getDatas());
    }
    return chartData;
  }

  public void updateInfo(String categoryId, LineType2 lineType, CategoryInfo categoryInfo) {
    infoDao.update(categoryInfo, categoryId, lineType);
  }

  /**
   * Replaces the stored data of the category and line type with the given data.
   */
  public void saveOrUpdate(StockChartData chartData, String categoryId, LineType2 lineType) {
    if (chartData != null) {
      try {
        // The delete runs before beginTransaction, outside the batch below, so it takes effect
        // whether or not the inserts commit.
        deleteExistingData(categoryId, lineType);
        ActiveAndroid.beginTransaction();
        KLineInfo info = infoDao.saveOrUpdate(chartData.info, categoryId, lineType);
        // Plain save is enough here because the ticks under this header were just deleted, so no
        // stored trade date is left to match.
        for (StockTick stockTick : chartData.data) {
          dataDao.save(stockTick, info);
        }
        ActiveAndroid.setTransactionSuccessful();
      } finally {
        ActiveAndroid.endTransaction();
      }
    }
  }

  public int count(String categoryId, LineType2 lineType) {
    KLineInfo info = infoDao.getInfo(categoryId, lineType);
    return info != null ? dataDao.getCount(info.getId()) : 0;
  }

  /**
   * Merges ticks into an existing set. A tick whose trade date is already stored under the header
   * overwrites that row, and other ticks are inserted. The header must already exist, because it
   * is only looked up here, never created.
   */
  public void add(List<StockTick> stockTickList, String categoryId, LineType2 lineType) {
    try {
      ActiveAndroid.beginTransaction();
      KLineInfo info = infoDao.getInfo(categoryId, lineType);
      for (StockTick stockTick : stockTickList) {
        dataDao.saveOrUpadate(stockTick, info);
      }
      ActiveAndroid.setTransactionSuccessful();
    } finally {
      ActiveAndroid.endTransaction();
    }
  }
}
