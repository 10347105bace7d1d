/*
 * Part of the ActiveAndroid stand-in (com.activeandroid): a model class's table name and its @Column fields (the
 * class and its model superclasses), with the reading and writing of one row.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.serializer.TypeSerializer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TableInfo {

    static final String ID = "Id";

    private static final Map<Class<?>, TableInfo> infos = new HashMap<>();

    private final Class<? extends Model> type;
    private final String tableName;
    private final Map<Field, String> columns = new LinkedHashMap<>();
    private final Map<Class<?>, Boolean> created = new HashMap<>();

    private TableInfo(Class<? extends Model> type) {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        this.tableName = table != null ? table.name() : type.getSimpleName();
        List<Class<?>> chain = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        for (Class<?> c : chain) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                columns.put(field, column.name().isEmpty() ? field.getName() : column.name());
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static synchronized TableInfo of(Class<?> type) {
        TableInfo info = infos.get(type);
        if (info == null) {
            info = new TableInfo((Class<? extends Model>) type);
            infos.put(type, info);
            info.createTable(ActiveAndroid.getDatabase());
        }
        return info;
    }

    static synchronized void reset() {
        infos.clear();
    }

    public String getTableName() {
        return tableName;
    }

    synchronized void createTable(SQLiteDatabase db) {
        if (created.containsKey(type)) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName)
                .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<Field, String> e : columns.entrySet()) {
            sql.append(", ").append(e.getValue()).append(' ').append(sqlType(e.getKey().getType()));
        }
        sql.append(')');
        db.execSQL(sql.toString());
        for (Map.Entry<Field, String> e : columns.entrySet()) {
            if (e.getKey().getAnnotation(Column.class).index()) {
                db.execSQL("CREATE INDEX IF NOT EXISTS index_" + tableName + "_" + e.getValue()
                        + " ON " + tableName + " (" + e.getValue() + ")");
            }
        }
        created.put(type, Boolean.TRUE);
    }

    private static String sqlType(Class<?> type) {
        TypeSerializer serializer = ActiveAndroid.getSerializer(type);
        if (serializer != null) {
            type = serializer.getSerializedType();
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        if (type == String.class || type == char.class || type == Character.class || type.isEnum()) {
            return "TEXT";
        }
        return "INTEGER";
    }

    /** The column value of a field value, as stored (Model references by their id). */
    static Object toSql(Object value) {
        if (value == null) {
            return null;
        }
        TypeSerializer serializer = ActiveAndroid.getSerializer(value.getClass());
        if (serializer == null && value.getClass().isAnonymousClass()) {
            serializer = ActiveAndroid.getSerializer(value.getClass().getSuperclass());
        }
        if (serializer != null) {
            value = serializer.serialize(value);
            if (value == null) {
                return null;
            }
        }
        if (value instanceof Model) {
            return ((Model) value).getId();
        }
        // ActiveAndroid stores a Date through its built-in date serializer as milliseconds. This
        // stub writes the same milliseconds directly, but has no built-in serializers for other
        // types such as Calendar or File, only the ones the configuration lists.
        if (value instanceof java.util.Date) {
            return ((java.util.Date) value).getTime();
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Character) {
            return value.toString();
        }
        return value;
    }

    ContentValues toValues(Model model) {
        ContentValues values = new ContentValues();
        try {
            for (Map.Entry<Field, String> e : columns.entrySet()) {
                Object value = toSql(e.getKey().get(model));
                String name = e.getValue();
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Integer) {
                    values.put(name, (Integer) value);
                } else if (value instanceof Long) {
                    values.put(name, (Long) value);
                } else if (value instanceof Short) {
                    values.put(name, (Short) value);
                } else if (value instanceof Byte) {
                    values.put(name, (Byte) value);
                } else if (value instanceof Float) {
                    values.put(name, (Float) value);
                } else if (value instanceof Double) {
                    values.put(name, (Double) value);
                } else if (value instanceof byte[]) {
                    values.put(name, (byte[]) value);
                } else {
                    values.put(name, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** Makes a model from the cursor's current row. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T extends Model> T load(Cursor cursor) {
        try {
            // ActiveAndroid hands back its cached instance for an id it has already loaded; this
            // stub builds a new object on every load.
            Constructor<? extends Model> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Model model = constructor.newInstance();
            model.setId(cursor.getLong(cursor.getColumnIndexOrThrow(ID)));
            for (Map.Entry<Field, String> e : columns.entrySet()) {
                Field field = e.getKey();
                int index = cursor.getColumnIndex(e.getValue());
                if (index < 0) {
                    continue;
                }
                Class<?> fieldType = field.getType();
                TypeSerializer serializer = ActiveAndroid.getSerializer(fieldType);
                Class<?> storedType = serializer != null ? serializer.getSerializedType() : fieldType;
                Object value;
                if (cursor.isNull(index)) {
                    value = null;
                } else if (storedType == int.class || storedType == Integer.class) {
                    value = cursor.getInt(index);
                } else if (storedType == long.class || storedType == Long.class) {
                    value = cursor.getLong(index);
                } else if (storedType == short.class || storedType == Short.class) {
                    value = cursor.getShort(index);
                } else if (storedType == byte.class || storedType == Byte.class) {
                    value = (byte) cursor.getInt(index);
                } else if (storedType == float.class || storedType == Float.class) {
                    value = cursor.getFloat(index);
                } else if (storedType == double.class || storedType == Double.class) {
                    value = cursor.getDouble(index);
                } else if (storedType == boolean.class || storedType == Boolean.class) {
                    value = cursor.getInt(index) != 0;
                } else if (storedType == char.class || storedType == Character.class) {
                    value = cursor.getString(index).charAt(0);
                } else if (storedType == byte[].class) {
                    value = cursor.getBlob(index);
                } else if (storedType == String.class) {
                    value = cursor.getString(index);
                } else if (storedType == java.util.Date.class) {
                    value = new java.util.Date(cursor.getLong(index));
                } else if (storedType.isEnum()) {
                    value = Enum.valueOf((Class<Enum>) storedType, cursor.getString(index));
                } else if (Model.class.isAssignableFrom(storedType)) {
                    value = Model.load((Class<? extends Model>) storedType, cursor.getLong(index));
                } else {
                    value = cursor.getString(index);
                }
                if (serializer != null) {
                    value = serializer.deserialize(value);
                }
                if (value == null && fieldType.isPrimitive()) {
                    continue;
                }
                field.set(model, value);
            }
            return (T) model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load " + type.getName(), e);
        }
    }
}
