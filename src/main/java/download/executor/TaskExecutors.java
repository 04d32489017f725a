package download.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The thread pool of the download tasks and their workers. */
public final class TaskExecutors {
    public static final ExecutorService executor = new ThreadPoolExecutor(
            4, 4, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
            new ThreadFactory() {
                private final AtomicInteger count = new AtomicInteger();

                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, "DownloadTask#" + count.incrementAndGet());
                    thread.setDaemon(true);
                    return thread;
                }
            });

    static {
        ((ThreadPoolExecutor) executor).allowCoreThreadTimeOut(true);
    }

    private TaskExecutors() {
    }
}
