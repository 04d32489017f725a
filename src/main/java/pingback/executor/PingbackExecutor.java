/*
 * Wraps ThreadPoolExecutor so each pool is built from one mutable config object, with a bounded
 * LinkedBlockingQueue and named threads, and logs the queue length on every submission. Callers
 * fill in PoolConfig, the constructor turns it into pool settings, and NamedThreadFactory numbers
 * each thread it creates.
 */
package pingback.executor;

import android.text.TextUtils;

import app.pingback.log.Logger2;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PingbackExecutor extends ThreadPoolExecutor {
    public String threadName;
    public BlockingQueue<Runnable> queue;

    public static class PoolConfig {
        public int corePoolSize = 1;
        public int maximumPoolSize = 1;
        public int keepAliveSeconds = 30;
        public TimeUnit unit = TimeUnit.SECONDS;
        public int queueCapacity = 1000;
        public boolean allowCoreThreadTimeOut = false;
        public String threadName = "Pingback";
        /**
         * ThreadPoolExecutor throws NullPointerException for a null handler, so every config must
         * set one before it reaches the constructor.
         */
        public RejectedExecutionHandler rejectedHandler = null;
    }

    public PingbackExecutor(PoolConfig config) {
        super(config.corePoolSize, config.maximumPoolSize,
                config.keepAliveSeconds, config.unit,
                new LinkedBlockingQueue<>(config.queueCapacity),
                new NamedThreadFactory(config.threadName, config.allowCoreThreadTimeOut),
                config.rejectedHandler);
        // With no core threads, the only worker may also time out after keepAliveSeconds;
        // ThreadPoolExecutor throws IllegalArgumentException here if that keep-alive is zero.
        if (config.corePoolSize == 0) {
            allowCoreThreadTimeOut(true);
        }
        threadName = config.threadName;
        queue = getQueue();
    }

    @Override
    public void execute(Runnable command) {
        Logger2.debug("PingbackManager.ExecutorImpl", threadName, " Queue size: ", queue.size());
        super.execute(command);
    }

    public static class NamedThreadFactory implements ThreadFactory {
        public int threadCount = 0;
        public String namePrefix = "PbThread-";
        public boolean highPriority;

        public NamedThreadFactory(String name, boolean allowTimeout) {
            this.namePrefix = TextUtils.isEmpty(name) ? namePrefix : name;
            // The pool's core-timeout flag also picks the priority: true gives NORM_PRIORITY
            // threads, false gives MIN_PRIORITY.
            this.highPriority = allowTimeout;
        }

        @Override
        public Thread newThread(Runnable r) {
            int number;
            synchronized (this) {
                number = threadCount++;
            }
            // The number is taken under the lock so concurrent creations get distinct numbers,
            // e.g. prefix PbSender yields PbSender-0, then PbSender-1; an empty name falls back to
            // PbThread- and gives PbThread--0.
            Thread thread = new Thread(null, r, namePrefix + "-" + number);
            thread.setPriority(highPriority ? Thread.NORM_PRIORITY : Thread.MIN_PRIORITY);
            return thread;
        }
    }
}
