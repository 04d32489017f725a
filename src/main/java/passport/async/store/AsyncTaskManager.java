/*
 * Lazily creates and starts one shared AsyncTaskQueue thread; the check runs under lock, so
 * concurrent callers start it only once.
 */
package passport.async.store;

public class AsyncTaskManager
{
    public static AsyncTaskQueue instance;
    public static Object lock = new Object();

    public static void ensureStarted() {
        synchronized (lock) {
            if (instance == null) {
                instance = new AsyncTaskQueue();
                instance.start();
            }
        }
    }
}
