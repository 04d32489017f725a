/*
 * Single thread that moves requests from its queue onto the shared network pool, wrapping each in
 * a NetworkTask that does the HTTP call, parsing and delivery. After each hand-off it logs the
 * queue size, the pool's active count and its current size. quit is checked before each take and
 * after any interrupt; other exceptions are printed and the loop continues.
 */
package app.net.queue;

import android.os.Process;

import app.net2.HttpRequest;
import app.net2.Logger2;
import app.cache2.CacheEntry;
import app.net.executor.ThreadPoolManager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

public class ThreadPoolDispatcher extends Thread {

    public final BlockingQueue<HttpRequest<?>> queue;

    public final NetworkRequestExecutor network;

    public final CacheEntry cache;

    public final ExecutorDelivery delivery;

    public volatile boolean quit = false;

    public ThreadPoolDispatcher(
            BlockingQueue<HttpRequest<?>> queue,
            NetworkRequestExecutor network, 
            CacheEntry cache,
            ExecutorDelivery delivery) {
        this.queue = queue;
        this.network = network;
        this.cache = cache;
        this.delivery = delivery;
        this.setName("NetworkTPDispatcher");
    }

    @Override
    public void run() {

        // Set once here, since this thread only dispatches and never runs requests itself.
        Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
        ThreadPoolExecutor pool = ThreadPoolManager.getInstance().networkPool;
        while (!quit) {
            try {
                HttpRequest<?> request = queue.take();
                request.logTag("network-queue-take");
                Logger2.trace("take seq = %d", request.getSequence());
                // Each task gets the shared cache and delivery, so results are stored and posted
                // as in NetworkDispatcher.
                pool.execute(new NetworkTask(request, network, cache, delivery));
                // Sampled after the hand-off, so these figures include the task just submitted.
                int queueSize = queue.size();
                int active = pool.getActiveCount();
                int poolSize = pool.getPoolSize();
                request.logTag("queue size = " + queueSize + ", active = " + active
                        + ", current = " + poolSize);
                Logger2.debug("NetworkThreadPool queue size = %s, active = %s, current = %s", queueSize, active, poolSize);
            } catch (InterruptedException e) {
                if (quit) {
                    return;
                }
                continue;
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
        }
    }
}
