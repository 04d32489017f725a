/*
 * Builds network pool threads named with a "NetworkTP#" prefix and logs each creation; its counter
 * starts at 0, whereas the other factories here start at 1.
 */
package app.net.executor;

import app.helpers.Helpers;
import app.net2.Logger2;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 网络线程池的线程工厂
 */
public class NetworkThreadFactory implements ThreadFactory {
    public final AtomicInteger threadCount = new AtomicInteger(0);

    public NetworkThreadFactory(ThreadPoolManager manager) {

    }

    @Override
    public Thread newThread(Runnable r) {
        Logger2.log("create new thread NetworkTP#%s", threadCount.get());
        return new Thread(r, Helpers.appendCounter(threadCount, Helpers.newStringBuilder("NetworkTP#")));
    }
}
