/*
 * Builds a multi-line text dump of each HTTP exchange passing through the OkHttp chain and writes
 * it through Logger2.debug, but only when Log.isLoggable reports VERBOSE for Logger2.tag;
 * otherwise the request just proceeds. The request part (route, request line, body type and
 * length, headers) is gathered before proceeding, so a failure or a null response can still log
 * it. The response part adds status, url, protocol, timing and headers. Bodies are never read, so
 * their streams reach the caller untouched.
 */
package app.net.logging;

import android.util.Log;

import app.net2.Logger2;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Route;
import okhttp3.Connection;
import okhttp3.internal.http.HttpHeaders;

/**
 * Logs the requests and responses of the chain while the logger tag is loggable.
 */
public class LoggingInterceptor2 implements Interceptor {

    /**
     * True when a Content-Encoding header is present with any value other than identity, compared
     * ignoring case; for example gzip gives true, while IDENTITY or no header gives false. It is
     * used only to label bodies, never to decode them.
     */
    public final boolean isEncoded(Headers headers) {
        final String value = headers.get("Content-Encoding");
        return value != null && !value.equalsIgnoreCase("identity");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();

        // Checked once per call so the request and response halves agree; when false the builder
        // stays empty and nothing is logged.
        final boolean debug = Log.isLoggable(Logger2.tag, Log.VERBOSE);

        final StringBuilder builder = new StringBuilder();

        if (debug) {
            builder.ensureCapacity(512);

            Connection connection = chain.connection();
            // The connection is null when no connection is bound to the chain, as for an
            // application interceptor; the request line then shows HTTP/1.1 as a default rather
            // than the protocol actually used.
            final Protocol protocol = (connection != null ? connection.protocol() : Protocol.HTTP_1_1);

            // Route.
            if (connection != null) {
                final Route route = connection.route();

                builder.append("\n");
                builder.append("Route=(")
                        .append("address:").append(route.address().url())
                        .append(", proxy:").append(route.proxy())
                        .append(", inetSocketAddress:").append(route.socketAddress())
                        .append(')');
            }

            // Req line.
            builder.append("\n");
            builder.append("---> ")
                    .append(request.method())
                    .append(' ')
                    .append(request.url())
                    .append(' ')
                    .append(protocol)
                    .append('\n');

            // Req body type and length.
            final RequestBody body = request.body();
            final boolean hasBody = body != null;
            if (hasBody) {
                if (body.contentType() != null) {
                    builder.append(new StringBuilder("Content-Type: ").append(body.contentType()).toString());
                    builder.append('\n');
                }
                // -1 is OkHttp's value for an unknown length, so the line is left out in that
                // case.
                if (body.contentLength() != -1L) {
                    builder.append(new StringBuilder("Content-Length: ").append(body.contentLength()).toString());
                    builder.append('\n');
                }
            }

            // Req headers.
            final Headers headers = request.headers();
            for (int i = 0, size = headers.size(); i < size; ++i) {
                final String name = headers.name(i);
                // These two were printed from the body above, so they are skipped here to avoid
                // printing them twice; when the body reports no type or length, the header copy is
                // not printed either.
                if ("Content-Type".equalsIgnoreCase(name) || "Content-Length".equalsIgnoreCase(name)) {
                    continue;
                }
                builder.append(name)
                        .append(": ")
                        .append(headers.value(i))
                        .append('\n');
            }

            builder.append("---> END ").append(request.method());
            if (hasBody && isEncoded(request.headers())) {
                builder.append(" (encoded body)");
            }

            builder.append("\n\n");
        }

        Response response;
        long tookMs;
        try {
            // Only the time spent in proceed is measured, so building the request log is not
            // counted.
            long startNs = System.nanoTime();
            response = chain.proceed(request);
            tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        } catch (Throwable e) {
            if (debug) {
                builder.append("<--- HTTP FAILED WITH EXCEPTION: \n");

                String es;
                StringWriter buffer = new StringWriter();
                PrintWriter pw = new PrintWriter(buffer);
                try {
                    e.printStackTrace(pw);
                    es = buffer.toString();
                } finally {
                    pw.close();
                }

                builder.append(es);

                Logger2.debug("%s", builder.toString());
            }
            throw e;
        }

        // Response null.
        if (response == null) {
            // The request part is logged with a marker, and null is passed back to the caller as
            // it came.
            if (debug) {
                builder.append("<--- HTTP RESPONSE EXCEPTION, NULL VALUE\n");

                Logger2.debug("%s", builder.toString());
            }
            return response;
        }

        if (debug) {
            final Protocol protocol = response.protocol();
            builder.append("<--- ")
                    .append(response.code()).append(' ')
                    .append(response.message()).append(' ')
                    .append(response.request().url()).append(' ')
                    .append(protocol)
                    .append(" (").append(tookMs).append("ms)")
                    .append('\n');

            final Headers headers = response.headers();
            for (int i = 0, size = headers.size(); i < size; ++i) {
                builder.append(headers.name(i))
                        .append(": ")
                        .append(headers.value(i))
                        .append('\n');
            }

            builder.append("<--- END HTTP");
            // Resp body.
            if (response.body() == null) {
                builder.append(" (response body is null)");
            } else if (!HttpHeaders.hasBody(response)) {
                builder.append(" (method no response body)");
            } else if (isEncoded(response.headers())) {
                builder.append(" (encoded response body)");
            }
            builder.append('\n');

            Logger2.debug("%s", builder.toString());
        }

        return response;
    }
}
