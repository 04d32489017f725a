/*
 * Field-for-field snapshot of a RequestBuilder that both network clients read. The builder
 * defaults to GET with an empty header map, and contentType and charset are used only when a POST
 * or PUT carries a body.
 */
package app.net.request3;

import java.util.HashMap;
import java.util.Map;

public class Request<T> {
    public final String url;
    public final HttpMethod method;
    public final Map<String, String> headers;
    public final String contentType;
    public final String charset;
    public final String body;
    public final Parser<T> parser;

    public Request(RequestBuilder<T> builder) {
        this.url = builder.url;
        this.method = builder.method;
        // The builder's map itself is kept, not copied, so later changes to builder.headers are
        // visible here.
        this.headers = builder.headers;
        this.contentType = builder.contentType;
        this.charset = builder.charset;
        this.body = builder.body;
        this.parser = builder.parser;
    }

    public enum HttpMethod {
        GET, POST, PUT, HEAD, DELETE
    }

    public static class RequestBuilder<T> {
        public String url;
        public HttpMethod method = HttpMethod.GET;
        public Map<String, String> headers = new HashMap<>();
        public String contentType;
        public String charset;
        public String body;
        public Parser<T> parser;
    }
}
