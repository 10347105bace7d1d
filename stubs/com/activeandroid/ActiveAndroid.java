/*
 * Stand-in for ActiveAndroid (com.activeandroid, not served by any registry): opens the app's SQLite database for the
 * configured model classes (one table each) and runs transactions on it.
 */
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.serializer.TypeSerializer;

import java.util.HashMap;
import java.util.Map;

public final class ActiveAndroid {

    private static SQLiteOpenHelper helper;
    private static final Map<Class<?>, TypeSerializer> serializers = new HashMap<>();

    private ActiveAndroid() {
    }

    private static Context initializedContext;

    /** Opens the database for the configuration; again for another app context (a new run in the same JVM). */
    public static synchronized void initialize(final Configuration configuration) {
        // ActiveAndroid itself ignores every initialize after the first. This stub returns early
        // only for the same context; for any other context it closes the old database and forgets
        // all table info before opening again.
        if (helper != null && initializedContext == configuration.context) {
            return;
        }
        if (helper != null) {
            helper.close();
            helper = null;
            TableInfo.reset();
        }
        serializers.clear();
        initializedContext = configuration.context;
        for (Class<? extends TypeSerializer> type : configuration.typeSerializers) {
            try {
                TypeSerializer serializer = type.getDeclaredConstructor().newInstance();
                serializers.put(serializer.getDeserializedType(), serializer);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("cannot create type serializer " + type.getName(), e);
            }
        }
        Context context = configuration.context;
        helper = new SQLiteOpenHelper(context, configuration.databaseName, null, configuration.databaseVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // tables are made by createTables on every open
            }

            // ActiveAndroid runs its migration scripts on a version change; this stub does nothing
            // here.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        SQLiteDatabase db = helper.getWritableDatabase();
        for (Class<? extends Model> modelClass : configuration.modelClasses) {
            TableInfo.of(modelClass).createTable(db);
        }
    }

    public static SQLiteDatabase getDatabase() {
        if (helper == null) {
            throw new IllegalStateException("ActiveAndroid.initialize has not been called");
        }
        return helper.getWritableDatabase();
    }

    static TypeSerializer getSerializer(Class<?> type) {
        return serializers.get(type);
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }
}
