/*
 * Supplies the BaseListener that receives request statistics from a recorder.
 */
package app.net.stats;

public interface ListenerProvider {
    BaseListener getListener();
}
