/*
 * Handles tasks the pingback pool rejects by running them on a cached common pool, then lets the
 * pingback pool's core threads time out. The common pool is created on the first rejection and
 * stored in the shared manager.
 */
package app.net.executor;

import app.net2.Logger2;

import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 拒绝后使用普通线程池
 */
public class FallbackRejectionHandler implements RejectedExecutionHandler {
    public final ThreadPoolManager manager;

    public FallbackRejectionHandler(ThreadPoolManager manager) {
        this.manager = manager;
    }

    /**
     * A rejection happens once WORK_QUEUE holds 20 tasks and the pingback pool already runs its
     * maximum number of threads.
     */
    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        if (Logger2.debug) { // pingback 线程池拒绝后，交给普通线程池执行，并允许 pingback 核心线程超时
            Logger2.warn("pingback thread pool rejected exception");
        }
        // Locking on the manager keeps two concurrent rejections from each creating their own
        // common pool.
        synchronized (manager) {
            if (manager.commonPool == null) {
                if (Logger2.debug) {
                    Logger2.info("create common thread pool for rejected tasks");
                }
                manager.commonPool = (ThreadPoolExecutor) Executors.newCachedThreadPool(new CommonThreadFactory(manager));
            }
        }
        if (manager.commonPool != null) {
            manager.commonPool.execute(r); // 继续处理请求
        }
        // pingback线程池可以关闭核心线程
        ((ThreadPoolExecutor) manager.pingBackPool).allowCoreThreadTimeOut(true);
    }
}
