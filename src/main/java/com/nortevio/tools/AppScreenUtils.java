/*
 * Answers questions about the app's place on screen by asking ActivityManager for running
 * processes and tasks, and asks PowerManager whether the screen is interactive or wakes it. The
 * single-activity and list checks share topActivity, which looks only at the first task the system
 * returns, while isActivityRemaining scans up to 100 tasks. Each process or task query returns
 * false when the system gives no list.
 */
package com.nortevio.tools;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.PowerManager;

import java.util.List;

/**
 * Whether the app and its activities are in front, and the screen state.
 */
public class AppScreenUtils {

    /**
     * True only when a process named exactly as the package runs at foreground importance; a
     * process whose name adds a suffix after the package does not match.
     */
    public static boolean isAppOnForeground(Context context) {
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager(context).getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any running process whose name equals packageName counts, whatever its importance.
     */
    public static boolean isAppAlive(Context context, String packageName) {
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager(context).getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The top activity of the front task is the named class.
     */
    public static boolean isActivityOnTop(Context context, String className) {
        ComponentName top = topActivity(context);
        return top != null && top.getClassName().equals(className);
    }

    /**
     * The top activity of the front task is one of the named classes.
     */
    public static boolean isActivityForeground(Context context, List<String> classNames) {
        ComponentName top = topActivity(context);
        return top != null && classNames.contains(top.getClassName());
    }

    /**
     * The named activity is still in one of the app's tasks.
     */
    public static boolean isActivityRemaining(Context context, String className) {
        // Only each task's top and base activities are compared, so an activity in the middle of a
        // task's stack is not found.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager(context).getRunningTasks(100);
        if (tasks == null) {
            return false;
        }
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if ((task.topActivity != null && task.topActivity.getClassName().equals(className))
                    || (task.baseActivity != null && task.baseActivity.getClassName().equals(className))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isScreenOn(Context context) {
        PowerManager manager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager counts as the screen being off.
        return manager != null && manager.isInteractive();
    }

    /**
     * Wakes the screen for a moment (used when a notification arrives with the screen off).
     */
    @SuppressWarnings("deprecation")
    public static void turnOnScreent(Context context) {
        PowerManager manager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (manager == null) {
            return;
        }
        // ACQUIRE_CAUSES_WAKEUP turns the screen on as the lock is taken, which a plain screen
        // lock would not do.
        PowerManager.WakeLock wakeLock = manager.newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "ytx:notification");
        // The timed acquire lets the lock release itself after 3000 ms, so nothing here has to
        // release it.
        wakeLock.acquire(3000L);
    }

    private static ComponentName topActivity(Context context) {
        // Asking for one task returns only the most recent one, whose top activity is the one
        // being shown.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager(context).getRunningTasks(1);
        return tasks == null || tasks.isEmpty() ? null : tasks.get(0).topActivity;
    }

    private static ActivityManager activityManager(Context context) {
        return (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }
}
