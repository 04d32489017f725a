/*
 * Empty marker interface for bridge results, with no methods for implementers to provide.
 */
package webview.bridge;

public interface BridgeResult {

}
