/*
 * Builds the threads for DefaultPoolExecutor, numbering them from 1 in creation order and logging
 * any exception that escapes a task through LogUtil.
 */
package com.cysalix.lib.thread;

import com.cysalix.lib.utils.LogUtil;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 普通优先级、非守护的线程，名字为 thread-default-pool-序号
 */
public class DefaultThreadFactory implements ThreadFactory {
    /**
     * Atomic, so numbers stay unique even when the pool creates threads concurrently.
     */
    private final AtomicInteger threadNumber = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, "thread-default-pool-" + threadNumber.getAndIncrement());
        thread.setDaemon(false);
        thread.setPriority(Thread.NORM_PRIORITY);
        thread.setUncaughtExceptionHandler((t, e) -> LogUtil.e("thread", "Thread [" + t.getName() + "]: " + e));
        return thread;
    }
}
