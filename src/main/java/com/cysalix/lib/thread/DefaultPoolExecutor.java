/*
 * Lazily creates one process-wide pool with no core threads and no task queue: each task is handed
 * straight to an idle thread or a newly started one, and idle threads end after 30 seconds.
 */
package com.cysalix.lib.thread;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 全局线程池：没有空闲线程时新建，任务可以一直占用线程
 */
public class DefaultPoolExecutor extends ThreadPoolExecutor {
    private static DefaultPoolExecutor instance;

    private DefaultPoolExecutor() {
        super(0, Integer.MAX_VALUE, 30L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), new DefaultThreadFactory());
    }

    public static synchronized DefaultPoolExecutor getInstance() {
        if (instance == null) {
            instance = new DefaultPoolExecutor();
        }
        return instance;
    }
}
