/*
 * Callback interface whose single method receives one BridgeMessage at a time.
 */
package webview.bridge;

public interface MessageHandler {
    void handleMessage(BridgeMessage message);
}
