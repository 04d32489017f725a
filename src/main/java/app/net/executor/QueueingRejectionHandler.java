/*
 * Receives network tasks that were rejected because no worker was idle and the pool was at its
 * maximum, and puts them on the manager's network queue until a worker polls it.
 */
package app.net.executor;

import app.net2.Logger2;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 拒绝后进入队列
 */
public class QueueingRejectionHandler implements RejectedExecutionHandler {
    public final ThreadPoolManager manager;

    public QueueingRejectionHandler(ThreadPoolManager manager) {
        this.manager = manager;
    }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        Logger2.log("NetworkThreadPool wait for thread, put into queue...");
        manager.networkQueue.put(r);
    }
}
