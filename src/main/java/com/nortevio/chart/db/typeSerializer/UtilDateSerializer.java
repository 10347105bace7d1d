/*
 * Converts the models' Joda DateTime columns to and from Long epoch milliseconds for
 * ActiveAndroid, and passes null through both ways, so a missing date stays null in the row and
 * after loading.
 */
package com.nortevio.chart.db.typeSerializer;

import com.activeandroid.serializer.TypeSerializer;

import org.joda.time.DateTime;

/**
 * Stores the models' DateTime columns as epoch millis.
 */
public class UtilDateSerializer extends TypeSerializer {
    @Override
    public Class<?> getDeserializedType() {
        return DateTime.class;
    }

    @Override
    public Class<?> getSerializedType() {
        return Long.class;
    }

    @Override
    public Long serialize(Object data) {
        if (data == null) {
            return null;
        }
        return ((DateTime) data).getMillis();
    }

    @Override
    public DateTime deserialize(Object data) {
        if (data == null) {
            return null;
        }
        // Takes any Number, so either an Integer or a Long from the row works.
        return new DateTime(((Number) data).longValue());
    }
}
