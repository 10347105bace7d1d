/*
 * Wraps android.util.Log with a global switch, per-tag switches and an optional plain-text log
 * file. The logging methods funnel into printLog, which picks the Log call for the level and then,
 * if saveToFile is set, writes "title : message" to a file under external storage. Debug, info,
 * verbose and warn output is dropped until setEnabled(true) is called, while error output and
 * printStackTrace ignore that switch. The tag-checking variants also consult LogTagSwitches, where
 * tags that were never configured pass.
 */
package com.nortevio.logutil;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

public class AppLogger {
    private static enum LogLevel {
        DEBUG,
        ERROR,
        INFO,
        VERBOSE,
        WARN
    }

    /**
     * Starts false, so debug, info, verbose and warn calls print nothing until setEnabled(true);
     * errors are logged regardless.
     */
    private static boolean enabled = false;
    /**
     * Gates the file copy of each printed line in printLog; it starts false.
     */
    private static boolean saveToFile = false;
    /**
     * Resolved once at class load from the external storage root, giving <root>/demo/app/log/ with
     * a trailing separator so file names can be appended directly.
     */
    private static String logDir = Environment.getExternalStorageDirectory() + File.separator + "demo" + File.separator + "app" + File.separator + "log" + File.separator;
    private static String logFilePath = AppLogger.logDir + "demoapp_log.txt";
    private static String lastTimeLogFilePath = AppLogger.logDir + "demoapp_lasttime_log.txt";
    /**
     * Opened lazily by the first writeToFile call and reused for every later line of the process.
     */
    private static FileOutputStream logStream;

    /**
     * A null message becomes "" so the file line reads "title : " rather than "title : null". The
     * throwable overload of Log is used only when a throwable is given, and the file copy gets
     * just the title and message.
     */
    private static void printLog(LogLevel logLevel, String title, String message, Throwable throwable) {
        if (message == null) {
            message = "";
        }

        switch (logLevel) {
            case DEBUG:
                if (throwable == null)
                    Log.d(title, message);
                else Log.d(title, message, throwable);
                break;
            case ERROR:
                if (throwable == null)
                    Log.e(title, message);
                else Log.e(title, message, throwable);
                break;
            case INFO:
                if (throwable == null)
                    Log.i(title, message);
                else
                    Log.i(title, message, throwable);
                break;
            case VERBOSE:
                if (throwable == null)
                    Log.v(title, message);
                else Log.v(title, message, throwable);
                break;
            case WARN:
                if (throwable == null)
                    Log.w(title, message);
                else Log.w(title, message, throwable);
                break;
        }

        // write the log to file
        if (saveToFile) {
            writeToFile(title, message);
        }
    }

    /**
     * Prints to standard error directly, bypassing both the enabled switch and the file.
     */
    public static void printStackTrace(Exception e) {
        e.printStackTrace();
    }

    public static void debug(String msg) {
        if (enabled) {
            AppLogger.printLog(LogLevel.DEBUG, "DemoApp", msg, null);
        }
    }

    public static void debug(String title, String msg) {
        if (enabled) {
            AppLogger.printLog(LogLevel.DEBUG, title, msg, null);
        }
    }

    /**
     * Both gates must pass: first the global switch, then the tag.
     */
    public static void debugIfTagEnabled(String title, String tag, String message) {
        if (enabled) {
            if (LogTagSwitches.isEnabled(tag)) {
                AppLogger.printLog(LogLevel.DEBUG, title, message, null);
            }
        }
    }

    public static void debugWithThrowable(String title, String msg, Throwable throwable) {
        if (enabled) {
            AppLogger.printLog(LogLevel.DEBUG, title, msg, throwable);
        }
    }

    /**
     * Errors skip the enabled check, so they reach Log even when logging is switched off.
     */
    public static void error(String msg, Throwable throwable) {
        AppLogger.error("DemoApp", msg, throwable);
    }

    public static void error(String title, String msg, Throwable throwable) {
        AppLogger.printLog(LogLevel.ERROR, title, msg, throwable);
    }

    public static void setEnabled(boolean enable) {
        AppLogger.enabled = enable;
    }

    public static boolean isEnabled() {
        return AppLogger.enabled;
    }

    public static void debugDefault(String msg) {
        if (enabled) {
            AppLogger.printLog(LogLevel.DEBUG, "DemoApp", msg, null);
        }
    }

    /**
     * Unlike debugIfTagEnabled, the title is fixed to DemoApp and the tag only decides whether the
     * line is printed.
     */
    public static void debugIfSwitchOn(String tag, String msg) {
        if (enabled) {
            if (LogTagSwitches.isEnabled(tag)) {
                printLog(LogLevel.DEBUG, "DemoApp", msg, null);
            }
        }
    }

    public static void infoIfSwitchOn(String title, String tag, String message) {
        if (enabled) {
            if (LogTagSwitches.isEnabled(tag)) {
                printLog(LogLevel.INFO, title, message, null);
            }
        }
    }

    public static void error(String msg) {
        AppLogger.error("DemoApp", msg, null);
    }

    public static void error(String title, String msg) {
        AppLogger.printLog(LogLevel.ERROR, title, msg, null);
    }

    /**
     * Index 0 of the new Throwable's trace is logStackTrace itself, so the loop starts at 1.
     * Called from foo(), the first line is msg, then ":  ", then foo's frame, followed by each
     * outer caller. Each line is its own debug call and is subject to the enabled switch.
     */
    public static void logStackTrace(String msg) {
        StackTraceElement[] elements = new Throwable().getStackTrace();
        int len = elements.length;
        for (int i = 1; i < len; i++) {
            AppLogger.debug(msg + ":  " + elements[i].toString());
        }
    }

    public static void info(String title, String msg) {
        if (enabled) {
            AppLogger.printLog(LogLevel.INFO, title, msg, null);
        }
    }

    public static void verbose(String title, String msg) {
        if (enabled) {
            AppLogger.printLog(LogLevel.VERBOSE, title, msg, null);
        }
    }

    public static void warn(String title, String msg) {
        if (enabled) {
            AppLogger.printLog(LogLevel.WARN, title, msg, null);
        }
    }

    public static void d(String msg) {
        AppLogger.debug(msg);
    }

    public static void d(String title, String msg) {
        AppLogger.debug(title, msg);
    }

    public static void log(String title, String msg) {
        AppLogger.debug(title, msg);
    }

    public static void logTagged(String title, String tag, String msg) {
        AppLogger.debugIfTagEnabled(title, tag, msg);
    }

    public static void e(String msg) {
        AppLogger.error(msg);
    }

    public static void e(String title, String msg) {
        AppLogger.error(title, msg);
    }

    public static void e(String title, Throwable throwable) {
        AppLogger.error(title, "", throwable);
    }

    public static void e(String title, String msg, Throwable throwable) {
        AppLogger.error(title, msg, throwable);
    }

    /**
     * Despite its name it takes no tag switch and forwards straight to error, so it is never
     * filtered.
     */
    public static void errorWithTag(String title, String msg, Throwable throwable) {
        AppLogger.error(title, msg, throwable);
    }

    /**
     * Runs only while external storage reports the mounted state; otherwise the line is skipped.
     */
    private static void writeToFile(String title, String message) {
        if (Environment.getExternalStorageState().equals("mounted")) {
            try {
                //如果目录不存在，则新建该目录
                File dirFile = new File(AppLogger.logDir);
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }

                // FileOutputStream(path) truncates an existing file, so the first write in a
                // process replaces the previous content; later writes reuse the open stream and
                // accumulate.
                if (AppLogger.logStream == null) {
                    AppLogger.logStream = new FileOutputStream(AppLogger.logFilePath);
                }

                // Each record is the title, " : ", the message encoded as UTF-8, and a newline.
                String logStr = title + " : " + message;
                AppLogger.logStream.write(logStr.getBytes("UTF-8"));
                AppLogger.logStream.write("\n".getBytes());

            } catch (Exception e) {
                // File failures are only printed, so a logging call does not throw because of the
                // file.
                e.printStackTrace();
            }
        }
    }
}
