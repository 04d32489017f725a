/*
 * Callback shape for reporting a failed request together with its response and the exception.
 */
package app.net.queue;

import app.net2.HttpRequest;
import app.net2.HttpResponse2;

public interface ErrorSink {
    void onFailure(HttpRequest<?> request, HttpResponse2<?> response, Exception exception);
}
