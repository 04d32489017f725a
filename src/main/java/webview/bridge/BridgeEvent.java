/*
 * Marker type for events that are handed to EventHandler; it declares no members.
 */
package webview.bridge;

public interface BridgeEvent {

}
