/*
 * Lazily creates one shared cached-thread priority executor. Callers that race may each build a
 * pool, but compareAndSet publishes only the first, and every caller returns that published one.
 */
package com.nortevio.chart.util;

import com.nortevio.chart.concurrent.PriorityExecutorService;
import com.nortevio.chart.concurrent.PriorityExecutors;

import java.util.concurrent.atomic.AtomicReference;

public class ExecutorHolder {

    private static AtomicReference<PriorityExecutorService> executorService = new AtomicReference<>();

    public static PriorityExecutorService getExecutorService() {
        if ( executorService.get() == null ) {
            PriorityExecutorService target = PriorityExecutors.newCachedThreadPool();
            executorService.compareAndSet(null, target);
        }

        return executorService.get();
    }
}
