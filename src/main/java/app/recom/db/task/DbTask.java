/*
 * Subclasses supply execute, which run calls. complete and cancel each report to the callback with
 * 0 or -1 and then clear it, so only the first of them reaches a given callback.
 */
package app.recom.db.task;

public abstract class DbTask {

    public Callback callback;

    public abstract void execute();

    public synchronized void complete() {
        if (callback != null) {
            callback.onResult(0, null);
            callback = null;
        }
    }

    public synchronized void cancel() {
        if (callback != null) {
            callback.onResult(-1, null);
            callback = null;
        }
    }

    public interface Callback {
        void onResult(int code, Object result);
    }

    public void run() {
        execute();
    }
}
