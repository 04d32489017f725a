/*
 * Hooks called by a polling run loop: readiness, completion checks, wait time and the end
 * callbacks.
 */
package app.task.core;

public interface Task<T> extends Runnable {
    void onSkip(T t);

    boolean isDone(T t);

    long computeWaitTime(long elapsedMs);

    void onCancel(T t);

    void onComplete(T t);

    boolean isReady(T t);

    T createItem();
}
