package app.net.queue;

import app.net.http.HttpRequest;
import app.net.http.HttpResponse2;

public interface ErrorSink {
    /**
     * Called with the request, its response and the exception that failed it.
     */
    void onFailure(HttpRequest<?> request, HttpResponse2<?> response, Exception exception);
}
