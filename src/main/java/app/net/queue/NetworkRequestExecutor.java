package app.net.queue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.callback.Callback2;
import app.net.dns.DnsCacheable;
import app.net.error.HttpRequestException;
import app.net.error.ResponseException;
import app.net.stats.NameResolver;
import app.net2.HttpRequest;
import app.response.Response;
import app.response.ResponseBuilder;

/**
 * Sends a request through the transport stack and reads the answer into a {@link Response}.
 * A failure goes to the request's retry controller, which picks the next send policy or gives
 * the failure back.
 */
public class NetworkRequestExecutor {
    /** The stack that sends the requests. */
    public final DnsCacheable cacheStore;
    /** A second stack for the pipeline mode, when set. */
    public DnsCacheable alternateCache;
    public Callback2 networkClassifier;
    public boolean enableTiming;
    public boolean cacheAllowed;
    public NameResolver requestListener;
    public Set<String> serverErrorKeys;
    public HashMap<Integer, Integer> serverErrorCodeMap;
    /** Told about each request before it is sent. */
    public final List<RequestSink> requestInterceptors = new ArrayList<>();

    public NetworkRequestExecutor(DnsCacheable stack) {
        this.cacheStore = stack;
    }

    public Response performRequest(HttpRequest<?> request) throws HttpRequestException {
        for (RequestSink sink : requestInterceptors) {
            sink.put(request);
        }
        // The request's send policies (the default one first), which the stack and the retries read.
        request.buildInterceptors();
        while (true) {
            try {
                ResponseBuilder answer;
                try {
                    answer = cacheStore.execute(request, new HashMap<String, String>());
                } catch (RuntimeException e) {
                    throw new HttpRequestException(e);
                }
                if (answer == null) {
                    throw new HttpRequestException("no response for " + request.getUrlString());
                }
                // A server error is sent again while a send policy is left for it (ScheduleSystemPolicy
                // and the retry policies take it as a ResponseException); else the answer is the result.
                if (answer.statusCode >= 500 && request.retryController != null && sendAgain(request, answer)) {
                    continue;
                }
                return toResponse(request, answer);
            } catch (HttpRequestException error) {
                if (request.retryController == null) {
                    throw error;
                }
                request.retryController.retry(request, error);
            }
        }
    }

    /** Whether a send policy takes the server error; the answer's stream is then closed. */
    static boolean sendAgain(HttpRequest<?> request, ResponseBuilder answer) {
        try {
            request.retryController.retry(request, new ResponseException("error " + answer.statusCode));
        } catch (HttpRequestException noPolicyLeft) {
            return false;
        }
        if (answer.stream != null) {
            try {
                answer.stream.close();
            } catch (IOException ignored) {
                // the answer is dropped either way
            }
        }
        return true;
    }

    /** A stream answer stays a stream; any other is read into memory. */
    static Response toResponse(HttpRequest<?> request, ResponseBuilder answer) throws HttpRequestException {
        Map<String, String> headers = answer.headers;
        long now = System.currentTimeMillis();
        if (request.isStreamResponse()) {
            return new Response(answer.statusCode, answer.stream, headers, false, now, answer.length, answer.trailers, null);
        }
        byte[] body = new byte[0];
        if (answer.stream != null) {
            try (InputStream in = answer.stream) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
                body = out.toByteArray();
            } catch (IOException e) {
                throw new HttpRequestException(e);
            }
        }
        if (request.isTextResponse()) {
            // HttpRequest.parseResponse reads a text answer (String, JSONObject, a ResponseParser)
            // from the form that holds it as text.
            String text;
            try {
                text = new String(body, app.compat.RouterUtils.getCharsetFromHeaders(headers));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new HttpRequestException(e);
            }
            return new Response(answer.statusCode, text, headers, false, now, body.length, answer.message, answer.version, answer.trailers, null);
        }
        return new Response(answer.statusCode, body, headers, false, now, answer.message, answer.version, answer.trailers, null);
    }
}
