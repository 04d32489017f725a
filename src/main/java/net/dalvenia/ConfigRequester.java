/*
 * Contract for fetching configuration from a URL and delivering it to a ConfigCallback.
 */
package net.dalvenia;

public interface ConfigRequester {
    @SuppressWarnings("unchecked")
    void requestConfig(String url, ConfigCallback callback);
}
