package app.core.ui.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background work of the UI helpers (the third-party app layer loads its config through it): one
 * shared pool, started by init, that runs tasks side by side.
 */
public final class ThreadUtil {

    private static ExecutorService pool;

    private ThreadUtil() {
    }

    /** Starts the shared pool; later calls keep the one already started. */
    public static synchronized void init() {
        if (pool == null) {
            pool = Executors.newCachedThreadPool();
        }
    }

    /** Runs the task on the shared pool (started if it is not yet); the tag names the task's thread while it runs. */
    public static void postConcurrent(final Runnable task, final String tag) {
        init();
        pool.execute(new Runnable() {
            @Override
            public void run() {
                Thread thread = Thread.currentThread();
                String name = thread.getName();
                thread.setName(tag);
                try {
                    task.run();
                } finally {
                    thread.setName(name);
                }
            }
        });
    }
}
