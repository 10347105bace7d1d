/*
 * Stand-in for ActiveAndroid's Delete query (com.activeandroid, not served by any registry): DELETE FROM a model's
 * table, built on with From.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {

    public From from(Class<? extends Model> table) {
        return new From(table, true);
    }
}
