/*
 * Writes, finds, counts and deletes quote entry rows that point at a ByDbInfo header through the
 * _info column. Trade dates are stored as epoch milliseconds in _trade_date.
 */
package com.nortevio.chart.db.dao;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.nortevio.chart.data.ByData;
import com.nortevio.chart.db.model.ByDbData;
import com.nortevio.chart.db.model.ByDbInfo;

import java.util.List;

import org.joda.time.DateTime;

public class ByDbDataDao {
  /**
   * Inserts unconditionally, without checking for a row with the same trade date.
   */
  public void save(ByData byData, ByDbInfo byInfo) {
    ByDbData byDbData = ByDbData.from(byData);
    byDbData.info = byInfo;
    byDbData.save();
  }

  // Only stores the entry when no row with the same trade date exists yet.
  public void saveOrUpdate(ByData byData, ByDbInfo byInfo) {
    ByDbData existingData = findByInfoAndDate(byInfo.getId(), byData.tradeDate);
    if (existingData == null) {
      save(byData, byInfo);
    }
  }

  /**
   * Matches on the header id and the trade date's millisecond value. executeSingle returns the
   * first match, or null when nothing matches.
   */
  private ByDbData findByInfoAndDate(Long fk, DateTime time) {
    return new Select().from(ByDbData.class)
        .where("_info=?", fk)
        .and("_trade_date=?", time.getMillis())
        .executeSingle();
  }

  public void deleteByFk(Long infoId) {
    new Delete().from(ByDbData.class)
        .where("_info=?", infoId)
        .execute();
  }

  /**
   * Rows come back oldest first, ordered by _trade_date.
   */
  public List<ByDbData> getDatas(Long infoId) {
    return new Select().from(ByDbData.class)
        .where("_info=?", infoId)
        .orderBy("_trade_date asc")
        .execute();
  }

  /**
   * Returns 0 when the header has no rows.
   */
  public int getCount(Long infoId) {
    return new Select()
        .from(ByDbData.class)
        .where("_info=?", infoId)
        .count();
  }
}
