/*
 * Thread pool that wakes threads waiting on lock whenever a task finishes and the work queue is
 * empty.
 */
package app.threading;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class IdleNotifyingExecutor extends ThreadPoolExecutor {
    public Object lock = new Object();

    public IdleNotifyingExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }


    @Override
    public void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);

        synchronized (lock) {
            // An empty queue does not mean the pool is idle: tasks on other threads may still be
            // running.
            if (this.getQueue().size() == 0) {
                lock.notifyAll();
            }
        }
    }
}
