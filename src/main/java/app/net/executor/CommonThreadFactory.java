/*
 * Names the threads of the cached pool that takes tasks rejected by the pingback pool, using the
 * "CommonThreadPool #" prefix and a counter that starts at 1.
 */
package app.net.executor;

import app.helpers.Helpers;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 普通线程池的线程工厂
 */
public class CommonThreadFactory implements ThreadFactory {
    public final AtomicInteger threadCount = new AtomicInteger(1);

    public CommonThreadFactory(ThreadPoolManager manager) {
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, Helpers.appendCounter(threadCount, Helpers.newStringBuilder("CommonThreadPool #")));
    }
}
