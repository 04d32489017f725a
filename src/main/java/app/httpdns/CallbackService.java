package app.httpdns;

import app.net2.HttpRequest;
import okhttp3.Request;

/**
 * What a request's HostNameFormatter gets to rewrite: the OkHttp request about to be sent, the
 * HttpRequest it came from and its URL as it stood (originalUrl).
 */
public class CallbackService {
    public final Request request;
    public final HttpRequest<?> httpRequest;
    public final String originalUrl;

    public CallbackService(Request request, HttpRequest<?> httpRequest) {
        this.request = request;
        this.httpRequest = httpRequest;
        this.originalUrl = request.url().toString();
    }
}
