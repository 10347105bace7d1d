/*
 * Maps StockTick entries to KLineData rows linked to a KLineInfo header. Within a header, each row
 * is keyed by its trade date in epoch milliseconds.
 */
package com.nortevio.chart.db.dao;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.nortevio.chart.data.StockTick;
import com.nortevio.chart.db.model.KLineData;
import com.nortevio.chart.db.model.KLineInfo;

public class KLineDataDao {

  /**
   * Returns null and saves nothing when data is null.
   */
  public KLineData save(StockTick data, KLineInfo info) {
    KLineData klineData = null;
    if (data != null) {
      klineData = KLineData.fromQuoteData(data);
      klineData.info = info;
      klineData.save();
    }
    return klineData;
  }

  /**
   * Overwrites the row with the same header id and trade date millis through updateData. Returns
   * null when no such row exists, which tells saveOrUpadate to insert instead.
   */
  public KLineData update(StockTick data, KLineInfo info) {
    KLineData klineData = getByFkAndTime(info.getId(), data.tradeDate.getMillis());
    if (klineData != null) {
      klineData.updateData(data);
      klineData.save();
    }
    return klineData;
  }

  /**
   * For example, if a tick at trade date T is already stored, update rewrites that row and the
   * count stays the same. A tick at a new date makes update return null, and save adds a row.
   */
  public KLineData saveOrUpadate(StockTick stockTick, KLineInfo info) {
    KLineData klineData = update(stockTick, info);
    return klineData == null ? save(stockTick, info) : klineData;
  }

  public KLineData getByFkAndTime(long fk, long tradeDate) {
    return new Select().from(KLineData.class)
        .where("_info=?", fk)
        .and("_trade_date=?", tradeDate)
        .executeSingle();
  }

  public int getCount(long id) {
    return new Select()
        .from(KLineData.class)
        .where("_info=?", id)
        .count();
  }

  /**
   * Deletes only tick rows and leaves the header untouched.
   */
  public void deleteByFk(long id) {
    new Delete().from(KLineData.class)
        .where("_info=?", id)
        .execute();
  }
}
