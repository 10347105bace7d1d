/*
 * Stand-in for ActiveAndroid's From (com.activeandroid, not served by any registry): the WHERE clauses (with their
 * "?" arguments bound as parameters), ORDER BY and LIMIT of a Select or Delete, and its execution.
 */
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

public final class From {

    private final Class<? extends Model> type;
    private final boolean delete;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> arguments = new ArrayList<>();
    private String orderBy;
    private String limit;

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    /**
     * In this stub where() drops any earlier clauses and their arguments before adding its own, so
     * only and() chains conditions; ActiveAndroid's where() instead joins a new clause to any
     * earlier one with AND.
     */
    public From where(String clause, Object... args) {
        where.setLength(0);
        arguments.clear();
        return and(clause, args);
    }

    public From and(String clause, Object... args) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append('(').append(clause).append(')');
        for (Object arg : args) {
            arguments.add(arg);
        }
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        this.limit = String.valueOf(limit);
        return this;
    }

    private String tail() {
        StringBuilder sql = new StringBuilder(" FROM ").append(TableInfo.of(type).getTableName());
        if (where.length() > 0) {
            sql.append(" WHERE ").append(where);
        }
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        return sql.toString();
    }

    private String[] args() {
        return Arguments.toStrings(arguments);
    }

    /** Runs the query: the rows as models for a Select; for a Delete, removes the rows and returns null. */
    public <T extends Model> List<T> execute() {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        if (delete) {
            db.execSQL("DELETE" + tail(), Arguments.toBindArgs(arguments));
            return null;
        }
        Cursor cursor = db.rawQuery("SELECT *" + tail(), args());
        try {
            List<T> result = new ArrayList<>();
            while (cursor.moveToNext()) {
                result.add(TableInfo.of(type).<T>load(cursor));
            }
            return result;
        } finally {
            cursor.close();
        }
    }

    /** The first row of the query, or null. */
    public <T extends Model> T executeSingle() {
        if (delete) {
            limit(1).execute();
            return null;
        }
        limit(1);
        List<T> rows = execute();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public int count() {
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery("SELECT COUNT(*)" + tail(), args());
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public boolean exists() {
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery("SELECT EXISTS(SELECT 1" + tail() + ")", args());
        try {
            return cursor.moveToFirst() && cursor.getInt(0) != 0;
        } finally {
            cursor.close();
        }
    }
}
