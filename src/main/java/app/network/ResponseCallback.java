/*
 * Raw network callback: an HTTP error code and message, or the response body text.
 */
package app.network;

public interface ResponseCallback {
    void onError(int code, String e);

    void onSuccess(String content);
}
