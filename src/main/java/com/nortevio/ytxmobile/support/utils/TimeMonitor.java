/*
 * Measures CPU time spent by the calling thread between trigger and end, and logs it.
 */
package com.nortevio.ytxmobile.support.utils;

import android.os.Debug;

import com.nortevio.logutil.AppLogger;

public class TimeMonitor {

    private long startTime;

    public void trigger() {
        startTime = Debug.threadCpuTimeNanos();
    }

    public void end(String msg) {
        // Integer division turns nanoseconds into whole milliseconds: 2,500,000 ns logs as 2.
        AppLogger.d("TimeMonitor", "----TimeMonitor: " + msg + " sumtime(ms):" + (Debug.threadCpuTimeNanos() - startTime) / 1000000);
    }
}
