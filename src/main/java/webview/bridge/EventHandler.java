/*
 * Callback interface whose single method receives one BridgeEvent at a time.
 */
package webview.bridge;

public interface EventHandler {
    void handleEvent(BridgeEvent event);
}
