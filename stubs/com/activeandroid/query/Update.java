/*
 * Stand-in for ActiveAndroid's Update query (com.activeandroid, not served by any registry): UPDATE a model's table;
 * set() gives the assignments with their "?" arguments.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Update {

    private final Class<? extends Model> type;

    public Update(Class<? extends Model> table) {
        this.type = table;
    }

    public Set set(String set, Object... args) {
        return new Set(type, set, args);
    }
}
