/*
 * Logs each HTTP exchange from inside OkHttp's interceptor chain when the level is BASIC: first
 * the request line and body, then the status, elapsed time and body of the response, or the
 * failure. Output goes to a pluggable Logger, and each line carries an id from
 * LoggingInterceptorKt.getReqId so request and response lines can be matched. LoggingInterceptorKt
 * also decides whether a body has an unknown encoding or looks like text. At NONE the call passes
 * straight through. The response body is fully buffered for logging, but only copies of that
 * buffer are read, so the caller still receives the whole body.
 */
package com.iqiyi.muses.data.remote.intercepter;

import android.util.Log;

import okhttp3.Connection;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.RealInterceptorChain;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class LoggingInterceptor implements Interceptor {

    /**
     * Volatile so a setLevel from another thread is seen by later calls; intercept reads it once,
     * so a single exchange is logged under one level.
     */
    public volatile Level level;

    public enum Level {
        /**
         * 不记录任何信息
         */
        NONE,
        /**
         * 记录Url等基本信息
         */
        BASIC
    }

    public final Logger logger;

    /**
     * Uses Logger.DEFAULT, which writes to Android's log under the tag HTTP.
     */
    public LoggingInterceptor() {
        this(Logger.DEFAULT);
    }

    public LoggingInterceptor(Logger logger) {
        // Starts at NONE, so nothing is logged until setLevel(BASIC) is called.
        level = Level.NONE;
        this.logger = logger;
    }

    public final Level getLevel() {
        return level;
    }

    public final void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Level level = this.level;
        RealInterceptorChain realChain = (RealInterceptorChain) chain;

        if (level == Level.NONE)
            return realChain.proceed(realChain.request());

        Request request = realChain.request();
        RequestBody requestBody = request.body();
        Connection connection = realChain.connection();

        // The protocol appears between the method and the URL only when the chain reports a
        // connection.
        String msgHead = "--> " + request.method() + ' ' + (connection != null ? connection.protocol() + " " : "") + request.url();
        // contentLength returns -1 when the length is unknown, which prints as "(-1-byte body)".
        String requestStartMsg = (requestBody == null ? msgHead :
                msgHead + " (" + requestBody.contentLength() + "-byte body)");

        logger.v(LoggingInterceptorKt.getReqId(request), requestStartMsg);
        if (requestBody != null) {
            if (LoggingInterceptorKt.getBodyHasUnknownEncoding(request.headers())) {
                logger.v(LoggingInterceptorKt.getReqId(request), "--> " + request.method() + " (encoded body omitted)");
            } else {
                Buffer requestBuffer = new Buffer();
                // Writes the body into a local buffer used only for logging; the request passed to
                // proceed writes its body again on its own.
                requestBody.writeTo(requestBuffer);
                String requestBodyLog;
                MediaType contentType = requestBody.contentType();
                Charset charset = contentType == null ? null : contentType.charset(Charsets.UTF_8);
                if (charset == null) {
                    charset = Charsets.UTF_8;
                }
                // Only the first bytes of the buffer decide text versus binary; text is decoded
                // with the Content-Type charset, or UTF-8 when none is given.
                if (LoggingInterceptorKt.isProbablyUtf8(requestBuffer)) {
                    requestBodyLog = (new StringBuilder())
                            .append('(')
                            .append(requestBody.contentLength())
                            .append("-byte body) ")
                            .append(requestBuffer.readString(charset))
                            .toString();
                } else requestBodyLog = "(binary " + requestBody.contentLength() + "-byte body omitted)";
                logger.v(LoggingInterceptorKt.getReqId(request), "--> " + request.method() + ' ' + requestBodyLog);
            }
        }

        // The timer starts after request logging, so the logged time covers only the rest of the
        // chain.
        long startNanos = System.nanoTime();
        Response response;
        try {
            response = realChain.proceed(request);
        } catch (Throwable e) {
            // Failures are logged and rethrown unchanged, so the caller sees the same exception.
            logger.w(LoggingInterceptorKt.getReqId(request), "<-- FAILED", e);
            throw e;
        }

        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos);

        ResponseBody responseBody = response.body();
        // Throws NullPointerException when the response has no body.
        Objects.requireNonNull(responseBody);

        if (LoggingInterceptorKt.getBodyHasUnknownEncoding(response.headers())) {
            logger.v(LoggingInterceptorKt.getReqId(request), "<-- " + response.code() + " (encoded body omitted)");
        } else {
            BufferedSource source = responseBody.source();
            // Pulls the whole body into the source's own buffer, which is the same buffer the
            // caller reads later, so the logging code reads it only through clones.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            Long gzippedLength = null;
            // For gzip, the compressed size is kept and a clone is inflated into a new buffer;
            // e.g. 300 compressed bytes inflating to 1200 log as "(45ms, 1200-byte,
            // 300-gzipped-byte body)".
            if (StringsKt.equals("gzip", response.headers().get("Content-Encoding"), true)) {
                gzippedLength = buffer.size();
                try (GzipSource gzippedResponseBody = new GzipSource(buffer.clone())) {
                    buffer = new Buffer();
                    buffer.writeAll(gzippedResponseBody);
                }
            }
            String responseBodyLog;
            MediaType contentType = responseBody.contentType();
            Charset charset = contentType == null ? null : contentType.charset(Charsets.UTF_8);
            if (charset == null) {
                charset = Charsets.UTF_8;
            }
            if (LoggingInterceptorKt.isProbablyUtf8(buffer)) {
                String bsb;
                if (gzippedLength != null) {
                    bsb = buffer.size() + "-byte, " + gzippedLength + "-gzipped-byte body";
                } else bsb = buffer.size() + "-byte body";
                // The clone matters when there is no gzip, because buffer is then still the
                // source's buffer.
                String bbc = buffer.clone().readString(charset);
                responseBodyLog = "(" + tookMs + "ms, " + bsb + ") " + bbc;
            } else {
                responseBodyLog = "(" + tookMs + "ms, binary " + buffer.size() + "-byte body omitted)";
            }
            logger.v(LoggingInterceptorKt.getReqId(request), "<-- " + response.code() + ' ' + responseBodyLog);
        }

        return response;
    }

    public interface Logger {
        void v(String reqId, String message);

        void w(String reqId, String message, Throwable e);

        final class Companion implements Logger {

            /**
             * Shared instance exposed as Logger.DEFAULT.
             */
            public static final Companion $$INSTANCE = new Companion();

            @Override
            public void v(String reqId, String message) {
                Log.v("HTTP", "[" + reqId + "] " + message);
            }

            @Override
            public void w(String reqId, String message, Throwable e) {
                Log.w("HTTP", "[" + reqId + "] " + message, e);
            }
        }

        LoggingInterceptor.Logger.Companion DEFAULT = LoggingInterceptor.Logger.Companion.$$INSTANCE;
    }
}
