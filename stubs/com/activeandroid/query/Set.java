/*
 * Stand-in for ActiveAndroid's Set (com.activeandroid, not served by any registry): the SET and WHERE parts of an
 * Update, run with their arguments bound as parameters.
 */
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Set {

    private final Class<? extends Model> type;
    private final String set;
    private final List<Object> arguments = new ArrayList<>();
    private String where;
    private final List<Object> whereArguments = new ArrayList<>();

    Set(Class<? extends Model> type, String set, Object... args) {
        this.type = type;
        this.set = set;
        this.arguments.addAll(Arrays.asList(args));
    }

    public Set where(String where, Object... args) {
        this.where = where;
        this.whereArguments.clear();
        this.whereArguments.addAll(Arrays.asList(args));
        return this;
    }

    public void execute() {
        StringBuilder sql = new StringBuilder("UPDATE ").append(TableInfo.of(type).getTableName())
                .append(" SET ").append(set);
        List<Object> all = new ArrayList<>(arguments);
        if (where != null) {
            sql.append(" WHERE ").append(where);
            all.addAll(whereArguments);
        }
        ActiveAndroid.getDatabase().execSQL(sql.toString(), Arguments.toBindArgs(all));
    }
}
