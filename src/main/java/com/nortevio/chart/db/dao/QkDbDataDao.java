/*
 * Generic storage for the boundary rows of a QK data set. Subclasses supply the entity class, so
 * the same queries serve each table. Rows link to a header through _info and are matched and
 * ordered by _trade_date_pre, the boundary's pre trade date in epoch milliseconds.
 */
package com.nortevio.chart.db.dao;

import com.activeandroid.query.Select;
import com.nortevio.chart.data.QkBoundary;
import com.nortevio.chart.db.model.QKDbData;
import com.nortevio.chart.db.model.QkDbInfo;

import java.util.List;

public abstract class QkDbDataDao<D extends QKDbData, I extends QkDbInfo> {
  protected abstract Class<D> getEntityClass();

  /**
   * Returns null and writes nothing when boundary is null.
   */
  public D save(QkBoundary boundary, I info) {
    QKDbData item = null;
    if (boundary != null) {
      item = QKDbData.fromQkData(boundary, getEntityClass());
      item.setInfo(info);
      item.save();
    }
    return (D) item;
  }

  /**
   * Finds the row by header id and tradeDatePre millis. Returns null when none matches, which lets
   * saveOrUpadate insert instead.
   */
  public D update(QkBoundary boundary, I info) {
    D item = getByFkAndTime(info.getId(), boundary.tradeDatePre.getMillis());
    if (item != null) {
      item.updateData(boundary);
      item.save();
    }
    return item;
  }

  public D saveOrUpadate(QkBoundary boundary, I info) {
    D item = update(boundary, info);
    return item == null ? save(boundary, info) : item;
  }

  public D getByFkAndTime(long fk, long tradeDate) {
    return new Select().from(getEntityClass())
        .where("_info=?", fk)
        .and("_trade_date_pre=?", tradeDate)
        .executeSingle();
  }

  /**
   * Returns all rows of the header, ascending by pre trade date.
   */
  public List<D> getDatas(I info) {
    return new Select().from(getEntityClass())
        .where("_info=?", info.getId())
        .orderBy("_trade_date_pre asc")
        .execute();
  }
}
