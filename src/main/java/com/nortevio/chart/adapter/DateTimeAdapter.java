/*
 * Gson adapter for Joda DateTime. It reads a JSON string or number by trying a date-time pattern
 * and then a date-only pattern; for numbers it finally tries epoch milliseconds. A value that none
 * of these accept yields null instead of an exception. It writes epoch milliseconds or JSON null.
 */
package com.nortevio.chart.adapter;

import com.nortevio.chart.util.DateFormatUtil;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.joda.time.DateTime;

public class DateTimeAdapter extends TypeAdapter<DateTime> {

    /**
     * Synchronized on the adapter, so concurrent reads through one shared instance parse one at a
     * time. Returns null when both DateFormatUtil patterns throw.
     */
    private synchronized DateTime parseDateTime(String dateTimeString) {
        DateTime dateTime = null;
        try {
            dateTime = DateFormatUtil.parse_yyyyMMdd_HHmmss(dateTimeString);
        } catch (Exception e) {
            try {
                dateTime = DateFormatUtil.parse_yyyyMMdd(dateTimeString);
            } catch (Exception e1) {
                //失败了就返回null
            }
        }
        return dateTime;
    }

    @Override
    public DateTime read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        } else if (in.peek() == JsonToken.NUMBER) {
            // The number is taken as text so the same digits are first tried against the date
            // patterns. Only if those fail is it parsed as epoch millis; a number with a fraction
            // or exponent fails Long.parseLong and ends up null.
            String number = in.nextString();
            DateTime dateTime = parseDateTime(number);
            if (dateTime == null) {
                try {
                    dateTime = new DateTime(Long.parseLong(number));
                } catch (NumberFormatException e) {
                    //失败了就返回null
                }
            }
            return dateTime;
        } else {
            String date = in.nextString();
            return parseDateTime(date);
        }
    }

    @Override
    public void write(JsonWriter out, DateTime value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            // This writes epoch milliseconds as a number; read accepts that form as well as the
            // date strings.
            out.value(value.getMillis());
        }
    }
}
