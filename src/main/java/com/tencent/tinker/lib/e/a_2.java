/*
 * Static logging facade: each static method forwards to the logger held in b, which starts as the
 * logcat-backed default a and can be swapped through a(a_3). Passing null silences all logging,
 * since every forwarder checks b first.
 */
package com.tencent.tinker.lib.e;

import android.util.Log;

public class a_2 {

    private static a_3 a = new a_3() {
        @Override
        public void a(String tag, String msg, Object... format) {
            // Varargs called with no extra arguments arrive as an empty array, not null, so msg
            // still goes through String.format.
            Log.i(tag, format == null ? msg : String.format(msg, format));
        }

        @Override
        public void a(String tag, Throwable throwable, String msg, Object... format) {
            // A null msg skips formatting and is logged as an empty string before the stack trace.
            String text = (format == null || msg == null) ? msg : String.format(msg, format);
            Log.e(tag, (text == null ? "" : text)
                    + "  " + Log.getStackTraceString(throwable));
        }

        @Override
        public void b(String tag, String msg, Object... format) {
            Log.w(tag, format == null ? msg : String.format(msg, format));
        }

        @Override
        public void c(String tag, String msg, Object... format) {
            Log.e(tag, format == null ? msg : String.format(msg, format));
        }
    };

    /**
     * Active logger; writes to logcat until another one is set.
     */
    private static a_3 b = a;

    public static void a(a_3 logger) {
        a_2.b = logger;
    }

    /**
     * Goes to the logger's c method, which the default writes at error level; static b maps to
     * warn and static c to info.
     */
    public static void a(String tag, String msg, Object... format) {
        if (b != null) {
            b.c(tag, msg, format);
        }
    }

    public static void a(String tag, Throwable throwable, String msg, Object... format) {
        if (b != null) {
            b.a(tag, throwable, msg, format);
        }
    }

    public static void b(String tag, String msg, Object... format) {
        if (b != null) {
            b.b(tag, msg, format);
        }
    }

    public static void c(String tag, String msg, Object... format) {
        if (b != null) {
            b.a(tag, msg, format);
        }
    }

    public interface a_3 {

        void a(String tag, String msg, Object... format);

        void a(String tag, Throwable throwable, String msg, Object... format);

        void b(String tag, String msg, Object... format);

        void c(String tag, String msg, Object... format);
    }
}
