/*
 * Result of one network call, built from a ResponseBuilder that the clients fill while executing.
 */
package app.net.request3;

import java.util.HashMap;
import java.util.Map;

public class Response<T> {
    public final int code;
    public final String message;
    public final T body;
    public final Throwable error;

    /**
     * Clients choose between onError and onSuccess by checking error, and pass body, which holds
     * the parser's output or null, to onSuccess.
     */
    public Response(ResponseBuilder<T> builder) {
        Request<T> request = builder.request;
        this.code = builder.code;
        this.message = builder.rawBody;
        this.body = builder.data;
        this.error = builder.error;
    }

    public static class ResponseBuilder<T> {
        public Request<T> request;
        public int code;
        public String message;
        public Map<String, String> headers = new HashMap<>();
        public String rawBody;
        public T data;
        public Throwable error;
    }
}
