/*
 * Creates, updates and finds the KLineInfo header for a category id and line type. The line type
 * is stored as its value string in _line_type, and lookups match on that string.
 */
package com.nortevio.chart.db.dao;

import com.activeandroid.query.Select;
import com.nortevio.chart.data.CategoryInfo;
import com.nortevio.chart.data.LineType2;
import com.nortevio.chart.db.model.KLineInfo;

public class KLineInfoDao {

  /**
   * Category id and line type come from the arguments, not from info. Returns null without saving
   * when info is null.
   */
  public KLineInfo save(CategoryInfo info, String categoryId, LineType2 lineType) {
    KLineInfo klineInfo = null;
    if (info != null) {
      klineInfo = KLineInfo.fromCategoryInfo(info);
      klineInfo.categoryId = categoryId;
      klineInfo.lineType = lineType.value;
      klineInfo.save();
    }
    return klineInfo;
  }

  /**
   * Updates first and inserts only when no header matches, so repeated calls keep one row per
   * category and line type.
   */
  public KLineInfo saveOrUpdate(CategoryInfo info, String categoryId, LineType2 lineType) {
    KLineInfo klineInfo = update(info, categoryId, lineType);
    return klineInfo == null ? save(info, categoryId, lineType) : klineInfo;
  }

  /**
   * Returns null when no header matches, without creating one.
   */
  public KLineInfo update(CategoryInfo info, String categoryId, LineType2 lineType) {
    KLineInfo existingInfo = getInfo(categoryId, lineType);
    if (existingInfo != null) {
      existingInfo.updateData(info);
      existingInfo.save();
    }
    return existingInfo;
  }

  public KLineInfo getInfo(String categoryId, LineType2 lineType) {
    return new Select().from(KLineInfo.class)
        .where(" _category_id=?", categoryId)
        .and(" _line_type=?", lineType.value)
        .executeSingle();
  }
}
