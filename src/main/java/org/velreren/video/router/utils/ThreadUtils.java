/*
 * Runs background work through one replaceable static pool. Callers use the static execute
 * overloads, which forward to the current IThreadPool, either at once or after a delay in
 * milliseconds. The default pool wraps a scheduled executor that names its threads with a running
 * counter and only logs rejected tasks. setThreadPool swaps the pool for all later calls.
 */
package org.velreren.video.router.utils;

import android.util.Log;

import androidx.annotation.Keep;

import app.helpers.Helpers;

import lib.video.router.core.util.RouteLogger;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程工具类
 */
@Keep
public class ThreadUtils {
    /**
     * Read on each execute call, so a replacement set later applies only to tasks submitted after
     * it; tasks already handed over stay with the old pool.
     */
    public static IThreadPool sThreadPool = new DefaultThreadPool();

    public static void execute(Runnable command, String logTag) {
        sThreadPool.execute(command, logTag);
    }

    public static void setThreadPool(IThreadPool threadPool) {
        // A null argument is ignored and the current pool is kept, so this method never makes
        // sThreadPool null.
        if (threadPool != null) {
            sThreadPool = threadPool;
        }
    }

    public static void execute(Runnable command, long delay, String logTag) {
        sThreadPool.execute(command, delay, logTag);
    }

    @Keep
    public interface IThreadPool {
        void execute(Runnable command, String logTag);

        void execute(Runnable command, long delay, String logTag);
    }

    @Keep
    public static class DefaultThreadPool implements IThreadPool {

        /**
         * Starts at 1, so the first thread is named DefaultThreadPool#1, the next
         * DefaultThreadPool#2, and so on.
         */
        public final AtomicInteger index = new AtomicInteger(1);

        public final ScheduledThreadPoolExecutor mExecutor = new ScheduledThreadPoolExecutor(
                0,
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        return new Thread(r, Helpers.newBuilderOf("DefaultThreadPool#")
                                .append(index.getAndIncrement()).toString());
                    }
                }, new RejectedExecutionHandler() {
            // The rejected task is dropped here and not rerun.
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                if (RouteLogger.logEnabled) {
                    Log.w("DefaultThreadPool", "rejectedExecution");
                }
            }
        });

        @Override
        public void execute(Runnable command, String logTag) {
            // logTag is not used by this implementation.
            mExecutor.execute(command);
        }

        @Override
        public void execute(Runnable command, long delay, String logTag) {
            // delay is read as milliseconds, so 500 runs the command about half a second later.
            mExecutor.schedule(command, delay, TimeUnit.MILLISECONDS);
        }
    }
}
