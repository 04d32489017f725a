/*
 * Runs background work through a swappable IThreadPool held statically. The default wraps a
 * ScheduledThreadPoolExecutor, and setThreadPool can replace it with any implementation. Callers
 * pass a task name, which the default pool ignores.
 */
package org.velreren.video.module.utils;

import androidx.annotation.AnyThread;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@Keep
public class ThreadUtils {

    @Keep
    public static class DefaultThreadPool implements IThreadPool {

        /**
         * Numbers worker threads from 1, giving the names DefaultThreadPool#1, DefaultThreadPool#2
         * and so on.
         */
        public final AtomicInteger index = new AtomicInteger(1);

        /**
         * A core size of 0 means no thread is started before the first task arrives.
         */
        public final ScheduledThreadPoolExecutor mExecutor = new ScheduledThreadPoolExecutor(
                0,
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        return new Thread(r, new StringBuilder("DefaultThreadPool#").append(index.getAndIncrement()).toString());
                    }
                },
                new RejectedExecutionHandler() {
                    @Override
                    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                        // Rejected tasks, for example after shutdown, are only logged as a warning
                        // and never run.
                        LogUtils.w("DefaultThreadPool", "rejectedExecution");
                    }
                });

        @Override
        public void execute(@NonNull Runnable run, @NonNull String name) {
            mExecutor.execute(run);
        }

        @Override
        public void execute(@NonNull Runnable run, long delay, @NonNull String name) {
            // delay is in milliseconds; zero or a negative value runs the task as soon as a thread
            // is free.
            mExecutor.schedule(run, delay, TimeUnit.MILLISECONDS);
        }

    }

    @Keep
    public interface IThreadPool {

        void execute(@NonNull Runnable run, @NonNull String name);

        void execute(@NonNull Runnable run, long delay, @NonNull String name);
    }

    public static IThreadPool sThreadPool = new DefaultThreadPool();

    @AnyThread
    public static void setThreadPool(IThreadPool pool) {
        // A null argument is ignored, so setThreadPool never installs null and the previous pool
        // stays active.
        if (pool != null) {
            sThreadPool = pool;
        }
    }

    @AnyThread
    public static void execute(@NonNull Runnable run, @NonNull String name) {
        // Goes to whichever pool is installed at call time, so a task submitted before
        // setThreadPool stays on the old pool.
        sThreadPool.execute(run, name);
    }

    @AnyThread
    public static void execute(@NonNull Runnable run, long delay, @NonNull String name) {
        sThreadPool.execute(run, delay, name);
    }

}
