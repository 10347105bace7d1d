/*
 * Wraps a Runnable or Callable as a future that carries a thread priority, checked at
 * construction. The priority orders tasks highest first. While the task runs, it is also applied
 * to the running thread.
 */
package com.nortevio.chart.concurrent;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class PriorityFutureTask<T> extends FutureTask<T> implements Comparable<PriorityFutureTask<T>> {
    private int priority;

    public PriorityFutureTask(Runnable runnable, T result, int priority) {
        super(runnable, result);
        checkPriority(priority);
        this.priority = priority;
    }

    public PriorityFutureTask(Callable<T> callable, int priority) {
        super(callable);
        checkPriority(priority);
        this.priority = priority;
    }

    private void checkPriority(int priority) {
        // Java limits thread priority to 1 through 10, so a task outside that range is refused
        // before it can reach any executor.
        if (priority < Thread.MIN_PRIORITY || priority > Thread.MAX_PRIORITY) {
            throw new IllegalArgumentException("Priority should be between Thread.MIN_PRIORITY and Thread.MAX_PRIORITY");
        }
    }

    @Override
    public int compareTo(PriorityFutureTask<T> another) {
        // Compares in reverse so a higher priority sorts first: with this at 10 and another at 1,
        // Integer 1 compared to 10 gives -1, placing this task earlier.
        return Integer.valueOf(another.priority).compareTo(priority);
    }

    /**
     * 执行期间把当前线程的优先级临时设为任务的优先级，执行完后恢复
     */
    @Override
    public void run() {
        // The worker thread is reused by the pool, so its old priority is saved here and set back
        // after the task so it does not carry into the next task.
        int previousPriority = Thread.currentThread().getPriority();
        Thread.currentThread().setPriority(priority);
        super.run();
        Thread.currentThread().setPriority(previousPriority);
    }

    @Override
    public String toString() {
        return "Priority: " + priority;
    }
}
