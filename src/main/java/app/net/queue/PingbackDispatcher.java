/*
 * Background-priority thread that takes requests from its queue and hands each one to the pingback
 * pool as a NetworkWorker, so the network work runs on pool threads. Failures while handing a
 * request over are logged and the loop goes on. It stops only when interrupted after quit is set.
 */
package app.net.queue;

import android.os.Process;

import app.net2.HttpRequest;
import app.net2.Logger2;
import app.net.executor.ThreadPoolManager;

import java.util.concurrent.BlockingQueue;

public class PingbackDispatcher extends Thread {

    public final BlockingQueue<HttpRequest<?>> queue;

    public final NetworkRequestExecutor network;

    public final ExecutorDelivery delivery;

    /**
     * Checked only after an interrupt; an interrupt without it leaves the loop running.
     */
    public volatile boolean quit = false;

    public PingbackDispatcher( BlockingQueue<HttpRequest<?>> queue,
                               NetworkRequestExecutor network,
                               ExecutorDelivery delivery) {
        this.queue = queue;
        this.network = network;
        this.delivery = delivery;
        this.setName("PingbackDispatcher");
    }

    @Override
    public void run() {
        // Lowering the priority may be denied; the dispatcher runs on regardless.
        try {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        } catch (SecurityException exception) {
            if (Logger2.enabled) {
                exception.printStackTrace();
            }
        }
        while (true) {
            try {
                HttpRequest<?> request = queue.take();

                if (request != null) {

                    // The shared pingback pool runs the worker, so this thread only dispatches.
                    ThreadPoolManager.getInstance().pingBackPool.execute(new NetworkWorker(request, network, delivery));
                }

            } catch (InterruptedException e) {
                if (quit) {
                    return;
                }

            } catch (Exception bae) {
                // keep dispatching even if handing a request over fails
                if (Logger2.enabled) {
                    Logger2.warn("other bussiness runnable exception:%s",
                                    bae.getLocalizedMessage());
                }
            }
        }
    }
}
