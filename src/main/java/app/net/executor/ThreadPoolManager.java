/*
 * Keeps one process-wide set of executors for parsing, pingback reporting, network requests and
 * DNS caching, plus a common pool for overflow that is created only when needed. For each
 * executor, init first asks the ExecutorProvider held in HttpManager's sslConfig, and builds its
 * own pool only when the provider is absent or returns null. The rejection handlers share this
 * instance and read commonPool, pingBackPool and networkQueue from it. The pool fields stay null
 * until init runs, so init must come before any of them is used.
 */
package app.net.executor;

import android.os.HandlerThread;

import app.helpers.Helpers;
import app.net2.HttpManager;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.LinkedTransferQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 管理线程池
 */
public class ThreadPoolManager {
    /**
     * Holds up to 20 waiting pingback tasks; the pingback pool adds threads beyond its core size
     * only once this queue is full, and rejects tasks beyond that.
     */
    public static final BlockingQueue<Runnable> WORK_QUEUE = new LinkedBlockingQueue<>(20);
    public static final ThreadFactory PING_BACK_THREAD_FACTORY = new ThreadFactory() {
        public final AtomicInteger threadCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, Helpers.appendCounter(threadCount, Helpers.newStringBuilder("PingBackThreadPool#")));
        }
    };
    public static final ThreadFactory PARSER_THREAD_FACTORY = new ThreadFactory() {
        public final AtomicInteger threadCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, Helpers.appendCounter(threadCount, Helpers.newStringBuilder("ParserThreadPool#")));
        }
    };

    public ExecutorProvider provider;
    public HandlerThread handlerThread;
    public Executor pingBackPool = null;
    public ThreadPoolExecutor commonPool = null;
    public Executor parserPool = null;
    public ThreadPoolExecutor networkPool = null;
    public LinkedTransferQueue<Runnable> networkQueue = null;
    public Executor dnsExecutor = null;

    public static ThreadPoolManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Starts a HandlerThread named "Network-CHT" as soon as the singleton is created.
     */
    private ThreadPoolManager() {
        handlerThread = new HandlerThread("Network-CHT");
        handlerThread.start();
    }

    /**
     * 初始化线程池
     *
     * @param paramExecutorCorePoolSize       pingback 线程池核心线程数
     * @param paramExecutorMaximumPoolSize    pingback 线程池最大线程数
     * @param networkExecutorCorePoolSize     网络线程池核心线程数，也用于 DNS 线程池
     * @param networkExecutorMaximumPoolSize  网络线程池最大线程数
     * @param networkExecutorAllowCoreTimeout 是否创建网络线程池
     */
    public void init(int paramExecutorCorePoolSize, int paramExecutorMaximumPoolSize,
              int networkExecutorCorePoolSize, int networkExecutorMaximumPoolSize,
              boolean networkExecutorAllowCoreTimeout) {
        provider = HttpManager.InstanceHolder.INSTANCE.sslConfig;
        if (provider != null) {
            parserPool = provider.getParserExecutor();
        }
        if (parserPool == null) {
            parserPool = (ThreadPoolExecutor) Executors.newCachedThreadPool(PARSER_THREAD_FACTORY);
        }

        if (provider != null) {
            pingBackPool = provider.getPingBackExecutor();
        }
        if (pingBackPool == null) {
            pingBackPool = new ThreadPoolExecutor(
                    paramExecutorCorePoolSize, paramExecutorMaximumPoolSize, 30, TimeUnit.SECONDS, WORK_QUEUE,
                    PING_BACK_THREAD_FACTORY, new FallbackRejectionHandler(this));
        }


        // When this flag is false, networkPool and networkQueue both stay null.
        if (networkExecutorAllowCoreTimeout) {

            if (provider != null) {
                networkPool = provider.getNetworkExecutor();
            }
            if (networkPool == null) {
                // The queue and QueueingRejectionHandler work as a pair: the queue refuses tasks
                // when no worker is waiting, and once the pool is at its maximum the handler puts
                // those tasks back on this same queue.
                networkQueue = new NetworkTransferQueue(this);
                networkPool = new ThreadPoolExecutor(networkExecutorCorePoolSize, networkExecutorMaximumPoolSize,
                        60, TimeUnit.SECONDS, networkQueue, new NetworkThreadFactory(this),
                        new QueueingRejectionHandler(this));
            }
        }
        // The DNS pool gets a core and maximum size both equal to the network core size, and a
        // queue five times that size. For example, 4 gives 4 threads and 20 queued tasks, while 0
        // would make the ThreadPoolExecutor constructor throw.
        initDnsExecutor(networkExecutorCorePoolSize, networkExecutorCorePoolSize, networkExecutorCorePoolSize * 5);
    }

    /**
     * Takes the provider's DNS executor if there is one; otherwise builds a pool whose idle core
     * threads also end after 30 seconds. When its bounded queue is full, DiscardOldestPolicy drops
     * the oldest waiting task to admit the new one.
     */
    public void initDnsExecutor(int corePoolSize, int maxPoolSize, int poolSize) {
        if (provider != null) {
            dnsExecutor = provider.getDnsExecutor();
        }

        if (dnsExecutor == null) {
            ThreadPoolExecutor local = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 30, TimeUnit.SECONDS,
                    new ArrayBlockingQueue<Runnable>(poolSize),
                    new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            return new Thread(r, "DnsCacheManager");
                        }
                    },
                    new ThreadPoolExecutor.DiscardOldestPolicy());
            local.allowCoreThreadTimeOut(true);
            dnsExecutor = local;
        }

    }

    /**
     * Holder class, so the instance, and with it the HandlerThread, is created on the first
     * getInstance call.
     */
    public static class SingletonHolder {
        public static ThreadPoolManager INSTANCE = new ThreadPoolManager();
    }
}
