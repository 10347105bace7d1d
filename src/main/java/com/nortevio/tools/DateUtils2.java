/*
 * Formats millisecond times and dates with a pattern in the default locale, and for the chat room
 * picks a shorter pattern the closer the time is to now.
 */
package com.nortevio.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting of millisecond times with a pattern.
 */
public class DateUtils2 {

    public static String format(long time, String pattern) {
        // A new formatter is made on each call, so no SimpleDateFormat is shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static String format(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Chat-room time: "HH:mm" for today, "MM-dd HH:mm" this year, else "yyyy-MM-dd HH:mm".
     */
    public static String formatForChatRoom(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return format(time, "yyyy-MM-dd HH:mm");
        }
        // Day of year is compared only after the years match; a time from yesterday gives "MM-dd
        // HH:mm", one from earlier today just "HH:mm".
        if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            return format(time, "MM-dd HH:mm");
        }
        return format(time, "HH:mm");
    }
}
