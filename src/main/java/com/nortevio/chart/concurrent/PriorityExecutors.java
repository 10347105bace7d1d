/*
 * Builds a priority executor shaped like a cached pool: no core threads, unbounded maximum,
 * sixty-second idle timeout.
 */
package com.nortevio.chart.concurrent;

import java.util.concurrent.TimeUnit;

public class PriorityExecutors {
    public static PriorityExecutorService newCachedThreadPool() {
        return new PriorityThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS);
    }
}
