/*
 * Adapts a response callback so that only the failure path is handled here: an
 * HttpRequestException is converted by NetworkClient.toError, which takes its error code from the
 * originating HttpRequest, and the result is passed to the listener's onError.
 * NetworkClient.enqueue chooses this class when the listener is a HeaderAwareListener.
 */
package app.net.request;

import app.net.error.HttpRequestException;
import app.net2.HttpRequest;
import multilink.request.RequestException;
import multilink.request.ResponseListener;
import net.evberex.ResponseAdapter;

public class ErrorCallback extends ResponseAdapter {
    public final NetworkClient config;
    public final ResponseListener callback;
    public final HttpRequest request;

    public ErrorCallback(NetworkClient config, ResponseListener callback, HttpRequest request) {
        this.config = config;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onErrorResponse(HttpRequestException exception) {
        RequestException error = NetworkClient.toError(config, exception, request);
        callback.onError(error);
    }
}
