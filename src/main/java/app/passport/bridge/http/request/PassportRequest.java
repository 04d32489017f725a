package app.passport.bridge.http.request;

import java.util.Map;

import net.rentarex.proxy.BaseParser;

/**
 * One request to the passport server, as HttpProxy sends it: method 0 is GET, 1 is POST. The
 * reply is turned into T by the parser (the JSON itself when there is none) and handed to the
 * callback.
 */
public class PassportRequest<T> {
    public String url;
    public int method;
    public Map<String, String> params;
    public Map<String, String> headers;
    public Map<String, Object> files;
    public String body;
    public String contentType;
    public boolean jsonBody;
    public boolean secure;
    public boolean async;
    public int requestType;
    public int timeout;
    public int writeTimeout;
    public int retryCount;
    public boolean dispatchOnMain;
    public boolean ignoreCache;
    public BaseParser<T> parser;
    public ResultCallback<T> callback;
    public ResponseConverter converter;
    /** Tells this request apart from every other one, e.g. for the caller that queued it. */
    public final String requestKey = java.util.UUID.randomUUID().toString();

    @Override
    public String toString() {
        return "PassportRequest{url=" + url + ", method=" + method + ", params=" + params + "}";
    }
}
