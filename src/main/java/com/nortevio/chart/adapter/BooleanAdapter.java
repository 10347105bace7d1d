/*
 * Converts JSON values to Boolean for Gson and back. It reads true/false literals, numbers
 * (nonzero is true), strings through Boolean.parseBoolean, and null, and it writes a Boolean as a
 * JSON literal or as null.
 */
package com.nortevio.chart.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class BooleanAdapter extends TypeAdapter<Boolean> {
    @Override
    public Boolean read(JsonReader in) throws IOException {
        switch (in.peek()) {
            case BOOLEAN:
                return in.nextBoolean();
            case NUMBER:
                // nextInt rejects a fractional number such as 1.5; 0 gives false, while 2 or -1
                // gives true.
                return in.nextInt() != 0;
            case STRING:
                // Only "true" in any letter case gives true, so "1" or "yes" read as a string give
                // false.
                return Boolean.parseBoolean(in.nextString());
            case NULL:
                in.nextNull();
                return null;
            default:
                throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + in.peek());
        }
    }

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        if (value == null) {
            out.nullValue();
        }
        else {
            out.value(value);
        }
    }
}
