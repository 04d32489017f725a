/*
 * Marker type for messages that are handed to MessageHandler; it declares no members.
 */
package webview.bridge;

public interface BridgeMessage {

}
