package app.pingback.dispatch;

import java.util.List;

import org.velreren.android.pingback.Pingback;

/**
 * Dispatch pingbacks by some rules.
 */
public interface PingbackDispatcher {

    /**
     * Dispatcher name.
     */
    String getName();

    /**
     * Start dispatcher.
     */
    void start();

    /**
     * Enqueue a pingback
     */
    void enqueue(Pingback pb);

    /**
     * Enqueue all pingbacks in list.
     */
    void enqueueAll(List<Pingback> pbList);

    /**
     * Enqueue a pingback with given schedule
     */
    void enqueueAt(Pingback pb, int action);

    /**
     * Directly send the pingback.
     */
    void sendAt(Pingback pb, int action);

    /**
     * Directly send all pingback in list.
     */
    void sendAll(List<Pingback> pbList);

    /**
     * Delete the pingback
     */
    void deleteAt(Pingback pb, int action);

    /**
     * Delete all pingback in list.
     */
    void deleteAll(List<Pingback> pbList);
}
