/*
 * Adds B3 tracing headers to each outgoing request before passing it down the chain. The
 * 32-character trace id joins 16 hex chars taken from a Murmur3 hash of QyContext.getQiyiId, 12
 * hex chars of the current time in milliseconds and 4 hex chars of a process-wide counter. The
 * span id is the last 16 of those chars. The sampled flag comes from MusesBaseConfig.
 */
package com.iqiyi.muses.data.remote.intercepter;

import com.iqiyi.muses.base.MusesBaseConfig;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Locale;

import org.velreren.context.QyContext;
import com.google.common.hash.Hashing;

public final class TraceInterceptor implements Interceptor {

    // Header
    public static final String HEADER_KEY_TRACE_ID = "X-B3-TraceId";
    public static final String HEADER_KEY_SPAN_ID = "X-B3-SpanId";
    public static final String HEADER_KEY_SAMPLED = "X-B3-Sampled";

    public static int sequence;

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Trace ID: 16 hex chars of the hashed QIYI ID, 12 of the current time, 4 of the sequence
        String qiyiId = Hashing.murmur3_128(0x44653673)
                .hashString(QyContext.getQiyiId(QyContext.getAppContext()), Charset.forName("UTF-8")).toString();
        // murmur3_128 renders 32 hex chars; the middle 16 are kept.
        qiyiId = qiyiId.substring(8, 24);
        StringBuilder traceIDBuilder = (new StringBuilder()).append(qiyiId);
        Locale locale = Locale.getDefault();

        // The milliseconds are padded to 12 hex digits, e.g. 0x18c0a1b2c3d becomes 018c0a1b2c3d; a
        // longer value keeps its first 12.
        String timeHex = String.format(locale, "%012x", Arrays.copyOf(new Object[]{System.currentTimeMillis()}, 1));
        if (timeHex.length() > 12) {
            timeHex = timeHex.substring(0, 12);
        }
        traceIDBuilder.append(timeHex);
        locale = Locale.getDefault();
        // The next counter value is written with at least 4 hex digits, e.g. 5 gives 0005.
        traceIDBuilder.append(
                String.format(locale, "%04x", Arrays.copyOf(new Object[]{companion.getSequence()}, 1)));
        String traceID = traceIDBuilder.toString();

        // Sampled is "1" only when both config flags are on.
        boolean sampled = MusesBaseConfig.INSTANCE.isEnableApmTrace() && MusesBaseConfig.INSTANCE.isApmTraceSampled();
        Request request = ((RealInterceptorChain) chain).request();

        // header() replaces any header of the same name already on the request.
        Request localRequestRef = request.newBuilder()
                .method(request.method(), request.body())
                .header(HEADER_KEY_SAMPLED, sampled ? "1" : "0")
                .header(HEADER_KEY_TRACE_ID, traceID)
                .header(HEADER_KEY_SPAN_ID, String.valueOf(traceID.substring(16)))
                .build();
        return ((RealInterceptorChain) chain).proceed(localRequestRef);
    }

    public static final class Companion {

        private final int getSequence() {
            // Locks on the class so concurrent calls each get a distinct value; returns the value
            // from before the increment.
            synchronized (TraceInterceptor.class) {
                int current = sequence;
                sequence = current + 1;
                return current;
            }
        }

        private final void setSequence(int value) {
            sequence = value;
        }
    }

    public static final Companion companion = new Companion();
}
