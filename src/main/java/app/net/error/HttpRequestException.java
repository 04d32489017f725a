package app.net.error;

import app.response.Response;

/**
 * A failed request of the in-house HTTP stack: the cause or message, the server response when
 * there was one, and the time the request took.
 */
public class HttpRequestException extends Exception {
    /** The server's response, or null when none arrived. */
    public final Response request;
    /** A response to return instead of failing, when the stack has one. */
    public Response result;
    public long elapsedMillis;

    public HttpRequestException() {
        this.request = null;
    }

    public HttpRequestException(String message) {
        super(message);
        this.request = null;
    }

    public HttpRequestException(Throwable cause) {
        super(cause);
        this.request = null;
    }

    public HttpRequestException(Response response) {
        this.request = response;
    }

    public HttpRequestException(Response response, String message) {
        super(message);
        this.request = response;
    }

    public HttpRequestException(Throwable cause, Response response) {
        super(cause);
        this.request = response;
    }
}
