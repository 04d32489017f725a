/*
 * Bridges asynchronous HttpRequest callbacks to a multilink listener while recording request
 * information on the originating Request. On both success and failure it first copies the
 * HttpRequest's json info and a RequestHelper from NetworkClient.getCacheEntry onto the Request,
 * then notifies the listener, so the listener can already read them. Errors are converted with
 * NetworkClient.toError.
 */
package app.net.request;

import app.net.error.HttpRequestException;
import app.net2.HttpRequest;
import multilink.request.Request;
import multilink.request.RequestException;
import multilink.request.ResponseListener;
import net.evberex.ResponseCallback;

public class ResponseForwarder implements ResponseCallback {
    public final NetworkClient config;
    public final Request callback;
    public final HttpRequest request;
    public final ResponseListener listener;

    public ResponseForwarder(NetworkClient config, Request callback, HttpRequest request, ResponseListener listener) {
        this.config = config;
        this.callback = callback;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void onResponse(Object object) {
        callback.setJsonInfo(request.getJsonInfo());
        callback.setRequestHelper(NetworkClient.getCacheEntry(config, request));
        // The decoded object is passed on as it is, with no type check.
        listener.onResponse(object);
    }

    @Override
    public void onErrorResponse(HttpRequestException error) {
        callback.setJsonInfo(request.getJsonInfo());
        callback.setRequestHelper(NetworkClient.getCacheEntry(config, request));
        RequestException exception = NetworkClient.toError(config, error, request);
        listener.onError(exception);
    }
}
