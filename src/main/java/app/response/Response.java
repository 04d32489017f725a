/*
 * Immutable HTTP response record that can be built in one of three forms: a fully buffered byte
 * array, a live InputStream, or a URL reference. Each constructor fills only the fields its form
 * supplies and sets the rest to null, so callers must check which of body, stream or url is
 * non-null. contentLength is either taken from the buffered array or passed in by the caller.
 * Headers and trailers are stored as given.
 */
package app.response;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class Response {
    public final int statusCode;
    public final byte[] body;
    public final Map<String, String> headers;
    public final boolean reused;
    public final long receivedAt;
    public final InputStream stream;
    public final long contentLength;

    public final String message;
    public final String protocol;
    public final String url;
    public final Map<String, List<String>> trailers;

    public final String encoding;

    /**
     * Buffered form with stream and url set to null.
     */
    public Response(int status, byte[] data, Map<String, String> headers,
                    boolean reused, long receivedAt, String message, String protocol,
                    Map<String, List<String>> trailers, String encoding) {
        this.statusCode = status;
        this.body = data;
        this.headers = headers;
        this.reused = reused;
        this.receivedAt = receivedAt;
        this.stream = null;
        // The length is derived from the array, for example 3 for a three-byte array and 0 for
        // null.
        this.contentLength = data == null ? 0 : data.length;
        this.message = message;
        this.protocol = protocol;
        this.url = null;
        this.trailers = trailers;
        this.encoding = encoding;
    }

    /**
     * Streaming form with body, message, protocol and url set to null, and the length taken from
     * the caller, which may differ from what the stream yields.
     */
    public Response(int status, InputStream stream, Map<String, String> headers,
                    boolean reused, long receivedAt, long contentLength,
                    Map<String, List<String>> trailers, String encoding) {
        this.statusCode = status;
        this.body = null;
        this.headers = headers;
        this.reused = reused;
        this.receivedAt = receivedAt;
        this.stream = stream;
        this.contentLength = contentLength;
        this.message = null;
        this.protocol = null;
        this.url = null;
        this.trailers = trailers;
        this.encoding = encoding;
    }

    /**
     * URL form, where neither body nor stream is held and contentLength comes from the caller.
     */
    public Response(int status, String url, Map<String, String> headers,
                    boolean reused, long receivedAt, long contentLength, String message,
                    String protocol, Map<String, List<String>> trailers, String encoding) {
        this.statusCode = status;
        this.body = null;
        this.headers = headers;
        this.reused = reused;
        this.receivedAt = receivedAt;
        this.stream = null;
        this.contentLength = contentLength;
        this.message = message;
        this.protocol = protocol;
        this.url = url;
        this.trailers = trailers;
        this.encoding = encoding;
    }

}
