/*
 * Stand-in for ActiveAndroid's Select query (com.activeandroid, not served by any registry): SELECT * FROM a model's
 * table, built on with From.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {

    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}
