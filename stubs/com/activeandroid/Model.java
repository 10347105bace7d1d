/*
 * Stand-in for ActiveAndroid's Model (com.activeandroid, not served by any registry): a row of its class's table,
 * keyed by the "Id" column; save() inserts or updates it, delete() removes it.
 */
package com.activeandroid;

import android.database.Cursor;

public abstract class Model {

    private Long mId;

    public final Long getId() {
        return mId;
    }

    final void setId(Long id) {
        this.mId = id;
    }

    public final Long save() {
        TableInfo info = TableInfo.of(getClass());
        android.content.ContentValues values = info.toValues(this);
        if (mId == null) {
            mId = ActiveAndroid.getDatabase().insertOrThrow(info.getTableName(), null, values);
        } else {
            int rows = ActiveAndroid.getDatabase().update(info.getTableName(), values,
                    TableInfo.ID + " = ?", new String[]{String.valueOf(mId)});
            // ActiveAndroid's save() only updates once an id is set; this stub also inserts the
            // row under that id when the update matched no row.
            if (rows == 0) {
                values.put(TableInfo.ID, mId);
                ActiveAndroid.getDatabase().insertOrThrow(info.getTableName(), null, values);
            }
        }
        return mId;
    }

    public final void delete() {
        if (mId == null) {
            return;
        }
        ActiveAndroid.getDatabase().delete(TableInfo.of(getClass()).getTableName(),
                TableInfo.ID + " = ?", new String[]{String.valueOf(mId)});
    }

    static <T extends Model> T load(Class<T> type, long id) {
        TableInfo info = TableInfo.of(type);
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery("SELECT * FROM " + info.getTableName()
                + " WHERE " + TableInfo.ID + " = ?", new String[]{String.valueOf(id)});
        try {
            return cursor.moveToFirst() ? info.<T>load(cursor) : null;
        } finally {
            cursor.close();
        }
    }
}
