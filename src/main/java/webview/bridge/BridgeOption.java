/*
 * Empty marker interface for bridge options, with no methods for implementers to provide.
 */
package webview.bridge;

public interface BridgeOption {

}
