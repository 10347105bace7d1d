/*
 * Reads field values by name through reflection, one target class per reader, including private
 * ones. Field lookups go through a process-wide cache keyed by class name and field name. The
 * cache also remembers misses, so they fail fast without walking the class hierarchy again.
 */
package com.nortevio.ytxmobile.support.holder;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

final class FieldReader {
    private static final Map<String, Field> fieldCache = new HashMap<String, Field>();

    private Class<?> targetClass;

    private FieldReader(Class<?> targetClass) {
        this.targetClass = targetClass;
    }

    static FieldReader forClass(Class<?> targetClass) {
        return new FieldReader(targetClass);
    }


    private static Field getField(Class<?> clazz, String name) throws NoSuchFieldException {
        Field field;
        String className = clazz.getName() + "#" + name;
        if (fieldCache.containsKey(className)) {
            field = fieldCache.get(className);
            if (field == null) {
                throw new NoSuchFieldException(name);
            }
        } else {
            try {
                field = findDeclaredField(clazz, name);
                makeAccessible(field);
                fieldCache.put(className, field);
            } catch (NoSuchFieldException e) {
                // A null entry marks a known miss; the containsKey check above tells it apart from
                // an absent key.
                fieldCache.put(className, null);
                throw new NoSuchFieldException(name);
            }
        }

        return field;
    }

    private static void makeAccessible(AccessibleObject field) {
        field.setAccessible(true);
    }

    private static Field findDeclaredField(Class<?> clazz, final String name) throws NoSuchFieldException {
        NoSuchFieldException firstException = null;
        while (true) {
            try {
                return clazz.getDeclaredField(name);
            } catch (NoSuchFieldException ex) {
                // Walks up the superclasses but stops before Object, rethrowing the exception from
                // the class first searched.
                clazz = clazz.getSuperclass();
                if (firstException == null) firstException = ex;
                if (clazz == null || clazz.equals(Object.class)) throw firstException;
            }
        }
    }

    @SuppressWarnings("unchecked")
    <T> T getFieldValue(Object source, String fieldName)
            throws NoSuchFieldException {
        Field field = getField(this.targetClass, fieldName);
        if (!field.isAccessible()) {
            makeAccessible(field);
        }
        T fieldValue = null;
        try {
            // An access failure is swallowed and yields null, the same as a field holding null; a
            // wrong T surfaces as ClassCastException at the caller.
            fieldValue = (T) field.get(source);
        } catch (IllegalAccessException ignored) {
        }

        return fieldValue;
    }

}
