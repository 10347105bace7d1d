/*
 * Declares an executor whose submit also accepts a thread priority per task.
 */
package com.nortevio.chart.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public interface PriorityExecutorService extends ExecutorService {
    Future<?> submit(Runnable task, int priority);
}
