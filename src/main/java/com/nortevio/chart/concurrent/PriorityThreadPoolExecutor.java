/*
 * A ThreadPoolExecutor in which every execute and submit wraps the work in a PriorityFutureTask,
 * using NORM_PRIORITY when no priority is given. The wrapped task is passed straight to the base
 * execute, so that task's run sets the worker's priority for its duration. Because the queue is a
 * SynchronousQueue, tasks are not held back: each one goes straight to an idle thread or a newly
 * started one, up to maximumPoolSize.
 */
package com.nortevio.chart.concurrent;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PriorityThreadPoolExecutor extends ThreadPoolExecutor implements PriorityExecutorService {
    /**
     * AbortPolicy makes a refused task throw RejectedExecutionException to the caller.
     */
    private static final RejectedExecutionHandler defaultHandler = new AbortPolicy();

    public PriorityThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit) {
        this(corePoolSize, maximumPoolSize, keepAliveTime, unit, Executors.defaultThreadFactory(), defaultHandler);
    }

    public PriorityThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                                      ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        // A SynchronousQueue stores no elements, so the pool starts a new thread whenever no idle
        // one is waiting; the handler runs only when maximumPoolSize is reached or the pool is
        // shut down.
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit,
                new SynchronousQueue<Runnable>(), threadFactory, handler);
    }

    /**
     * 创建带优先级的任务
     */
    protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value, int priority) {
        return new PriorityFutureTask<>(runnable, value, priority);
    }

    protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable, int priority) {
        return new PriorityFutureTask<>(callable, priority);
    }

    @Override
    public void execute(Runnable runnable) {
        if (runnable == null) {
            throw new NullPointerException();
        }
        // Plain execute also wraps, so every task running in this pool is a PriorityFutureTask.
        super.execute(newTaskFor(runnable, null, Thread.NORM_PRIORITY));
    }

    @Override
    public Future<?> submit(Runnable runnable) {
        return submit(runnable, Thread.NORM_PRIORITY);
    }

    @Override
    public Future<?> submit(Runnable runnable, int priority) {
        if (runnable == null) {
            throw new NullPointerException();
        }

        // An out-of-range priority throws from the task constructor here, before anything is
        // handed to the pool.
        RunnableFuture<Object> futureTask = newTaskFor(runnable, null, priority);
        // Calls the base execute, not this class's execute, which would wrap the already-wrapped
        // task a second time at NORM_PRIORITY.
        super.execute(futureTask);
        return futureTask;
    }

    @Override
    public <T> Future<T> submit(Runnable runnable, T t) {
        return submit(runnable, t, Thread.NORM_PRIORITY);
    }

    public <T> Future<T> submit(Runnable runnable, T t, int priority) {
        if (runnable == null) {
            throw new NullPointerException();
        }

        // Runs the same wrap-then-base-execute sequence as the priority Runnable submit, but the
        // future yields t when it completes.
        RunnableFuture<T> futureTask = newTaskFor(runnable, t, priority);
        super.execute(futureTask);
        return futureTask;
    }

    @Override
    public <T> Future<T> submit(Callable<T> callable) {
        return submit(callable, Thread.NORM_PRIORITY);
    }

    public <T> Future<T> submit(Callable<T> callable, int priority) {
        if (callable == null) {
            throw new NullPointerException();
        }

        // The Callable's own return value becomes the future's result.
        RunnableFuture<T> futureTask = newTaskFor(callable, priority);
        super.execute(futureTask);
        return futureTask;
    }
}
