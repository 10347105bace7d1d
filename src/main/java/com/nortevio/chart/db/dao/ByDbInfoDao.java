/*
 * Upserts and looks up the quote header row identified by category id and line type.
 */
package com.nortevio.chart.db.dao;

import com.activeandroid.query.Select;
import com.nortevio.chart.data.ByInfo;
import com.nortevio.chart.db.model.ByDbInfo;

public class ByDbInfoDao {

  private ByDbInfo createInfo(ByInfo info) {
    ByDbInfo dbInfo = null;
    if (info != null) {
      dbInfo = ByDbInfo.from(info);
      dbInfo.save();
    }
    return dbInfo;
  }

  /**
   * Copies only the trade date onto an existing header and leaves its other fields unchanged.
   * Returns null when no header matches.
   */
  private ByDbInfo updateExisting(ByInfo info) {
    ByDbInfo dbInfo = getInfo(info.categoryId, info.lineType);
    if (dbInfo != null) {
      dbInfo.tradeDate = info.tradeDate;
      dbInfo.save();
    }
    return dbInfo;
  }

  /**
   * Falls back to createInfo only when no header matches the category id and line type, so
   * repeated calls keep one header per pair.
   */
  public ByDbInfo saveOrUpdate(ByInfo info) {
    ByDbInfo dbInfo = updateExisting(info);
    return dbInfo == null ? createInfo(info) : dbInfo;
  }

  public ByDbInfo getInfo(String categoryId, String type) {
    return new Select().from(ByDbInfo.class)
        .where(" _category_id=?", categoryId)
        .and(" _line_type=?", type)
        .executeSingle();
  }
}
