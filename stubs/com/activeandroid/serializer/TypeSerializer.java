/*
 * Stand-in for ActiveAndroid's TypeSerializer (com.activeandroid, not served by any registry): converts a field type
 * (getDeserializedType) to a storable one (getSerializedType) and back.
 */
package com.activeandroid.serializer;

public abstract class TypeSerializer {

    public abstract Class<?> getDeserializedType();

    public abstract Class<?> getSerializedType();

    public abstract Object serialize(Object data);

    public abstract Object deserialize(Object data);
}
