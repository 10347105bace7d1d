/*
 * Supplies one shared Gson instance that reads and writes java.util.Date values as compact
 * yyyyMMdd strings. Both adapters use a single static SimpleDateFormat and lock on it, because
 * that formatter keeps mutable state and is not thread-safe.
 */
package com.belromex.trade2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GsonProvider {
    /**
     * Shared by both adapters below, so every use must hold its monitor.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    private static JsonDeserializer<Date> dateDeserializer = new JsonDeserializer<Date>() {
        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            String s = json.getAsString();
            Date date = null;
            try {
                synchronized (dateFormat) {
                    date = dateFormat.parse(s);
                }
            } catch (ParseException e) {
                // A string that fails to parse is only logged, so the field ends up null instead
                // of aborting the whole Gson read.
                e.printStackTrace();
            }
            return date;
        }
    };

    private static JsonSerializer<Date> dateSerializer = new JsonSerializer<Date>() {
        @Override
        public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            synchronized (dateFormat) {
                return src == null ? null : new JsonPrimitive(dateFormat.format(src));
            }
        }
    };

    /**
     * The Date deserializer and serializer are registered separately, which gives Gson both
     * directions for that type. The instance is built once, when the class loads.
     */
    private static Gson gson = new GsonBuilder().
            registerTypeAdapter(Date.class, dateDeserializer).
            registerTypeAdapter(Date.class, dateSerializer).
            create();

    public static Gson getGson() {
        return gson;
    }
}
