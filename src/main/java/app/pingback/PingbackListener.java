/*
 * Callback with a single no-argument completion notification, onCompleted.
 */
package app.pingback;

/**
 * PingBack监听器
 *
 */
public interface PingbackListener {

    void onCompleted();
}
