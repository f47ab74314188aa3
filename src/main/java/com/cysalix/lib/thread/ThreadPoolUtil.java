/*
 * Offers static helpers that run work on two lazily created pools, delay work through one shared
 * scheduler thread that only hands tasks to those pools, and post work to the Android main thread
 * through a Handler on the main Looper. The cached pool grows as needed; the CPU pool has a fixed
 * thread count and queues the rest.
 */
package com.cysalix.lib.thread;

import android.os.Handler;
import android.os.Looper;

import com.cysalix.lib.utils.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolUtil {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Clamped to 2..5 threads: 8 cores give min(7, 5) = 5; 2 cores give min(1, 5) = 1, raised to
     * 2.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 5));
    private static final int MAX_POOL_SIZE = CORE_POOL_SIZE;
    private static volatile ExecutorService sCachedThreadPool;
    private static volatile ThreadPoolExecutor sCpuThreadPool;
    private static final Handler handlerMain = new Handler(Looper.getMainLooper());
    /**
     * Created eagerly with a single thread; it never runs tasks itself and only submits them to a
     * pool once the delay in milliseconds has passed.
     */
    private static ScheduledExecutorService mScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();

    public static void exec(Runnable runnable) {
        // submit wraps the task in a Future that is dropped, so an exception the task throws stays
        // there and reaches no uncaught-exception handler; execCpu uses execute instead.
        getExecutorService().submit(runnable);
    }

    public static void execCpu(Runnable runnable) {
        getCpuExecutorService().execute(runnable);
    }

    public static void execCpuDelay(Runnable runnable, long delayTime) {
        mScheduledExecutorService.schedule(() -> {
            getCpuExecutorService().submit(runnable);
        }, delayTime, TimeUnit.MILLISECONDS);
    }

    public static ThreadPoolExecutor getCpuExecutorService() {
        if (sCpuThreadPool == null) {
            synchronized (ThreadPoolUtil.class) {
                if (sCpuThreadPool == null) {
                    // Core and maximum are equal and the deque is unbounded, so at most
                    // CORE_POOL_SIZE tasks run at once and the rest wait; even core threads end
                    // after 5 s idle.
                    sCpuThreadPool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 5, TimeUnit.SECONDS,
                            new LinkedBlockingDeque<Runnable>(), new CpuThreadFactory());
                    sCpuThreadPool.allowCoreThreadTimeOut(true);
                }
            }
        }
        return sCpuThreadPool;
    }


    private static class CpuThreadFactory implements ThreadFactory {
        private static final String PREFIX = "thread-cpupool-util";
        private final ThreadGroup group;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;

        CpuThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            namePrefix = PREFIX + "-" + "thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // Threads are named thread-cpupool-util-thread-1, -2 and so on; daemon flag and
            // priority are inherited from the creating thread, so both are reset below.
            Thread thread = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            if (thread.getPriority() != Thread.NORM_PRIORITY) {
                thread.setPriority(Thread.NORM_PRIORITY);
            }
            //设置线程池中线程的异常处理器
            thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    LogUtil.e("thread", "Running task appeared exception! Thread [" + t.getName() + "], because ["
                            + e.getMessage() + "]");
                }
            });
            return thread;
        }
    }

    // 获取一个按照需要分配线程,若无可用线程则重新创建一个的线程池
    private static ExecutorService getExecutorService() {
        if (sCachedThreadPool == null) {
            synchronized (ThreadPoolUtil.class) {
                if (sCachedThreadPool == null) {
                    // No core threads and a SynchronousQueue, so each task goes to an idle thread
                    // or a new one; idle threads end after 5 s.
                    sCachedThreadPool = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                            5L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),new DefaultThreadFactory());
                }
            }
        }
        return sCachedThreadPool;
    }



    public static void postMain(Runnable runnable) {
        handlerMain.post(runnable);
    }

    public static void postMainDelayed(Runnable runnable,long delayTime) {
        handlerMain.postDelayed(runnable,delayTime);
    }

    public static void execDelay(Runnable runnable, long delay) {
        mScheduledExecutorService.schedule(() -> {
            getExecutorService().submit(runnable);
        }, delay, TimeUnit.MILLISECONDS);
    }


    /**
     * 主线程执行
     *
     * @param runnable
     */
    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the task runs before this method returns; elsewhere it is posted and
        // runs later.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handlerMain.post(runnable);
        } else {
            runnable.run();
        }
    }
}
