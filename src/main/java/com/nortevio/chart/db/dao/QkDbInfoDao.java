/*
 * Generic header storage for QK data sets, typed by the entity class a subclass returns. Each
 * header is identified by category id plus line type value. Writes either update the matching
 * header or insert one.
 */
package com.nortevio.chart.db.dao;

import com.activeandroid.query.Select;
import com.nortevio.chart.data.LineType2;
import com.nortevio.chart.data.QkDataInfo;
import com.nortevio.chart.db.model.QkDbInfo;

public abstract class QkDbInfoDao<I extends QkDbInfo> {
  protected abstract Class<I> getEntityClass();

  /**
   * Returns null and saves nothing when dataInfo is null. Category id and line type are taken from
   * the arguments, not from dataInfo.
   */
  public I save(QkDataInfo dataInfo, String categoryId, LineType2 lineType) {
    I item = null;
    if (dataInfo != null) {
      QkDbInfo info = QkDbInfo.fromQkDataInfo(dataInfo, getEntityClass());
      info.categoryId = categoryId;
      info.lineType = lineType.value;
      info.save();
      item = (I) info;
    }
    return item;
  }

  /**
   * Updates the matching header if there is one and inserts otherwise, keeping one header per
   * category and line type.
   */
  public I saveOrUpdate(QkDataInfo dataInfo, String categoryId, LineType2 lineType) {
    I info = update(dataInfo, categoryId, lineType);
    return info == null ? save(dataInfo, categoryId, lineType) : info;
  }

  /**
   * Copies info onto the existing header through updateData. Returns null when no header matches.
   */
  public I update(QkDataInfo info, String categoryId, LineType2 lineType) {
    I existingInfo = getInfo(categoryId, lineType);
    if (existingInfo != null) {
      existingInfo.updateData(info);
      existingInfo.save();
    }
    return existingInfo;
  }

  public I getInfo(String categoryId, LineType2 lineType) {
    return new Select().from(getEntityClass())
        .where(" _category_id=?", categoryId)
        .and(" _line_type=?", lineType.value)
        .executeSingle();
  }
}
