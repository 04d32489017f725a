/*
 * Base class for remote requesters. It owns one OkHttpClient, built with logging and trace
 * interceptors according to MusesBaseConfig, and offers helpers to build sorted parameter maps and
 * to run a call as a Kotlin suspend function. Subclasses supply getHost. callSuspend enqueues the
 * call and resumes the coroutine with the response only when the HTTP status is successful;
 * otherwise the coroutine resumes with the error.
 */
package com.iqiyi.muses.data.remote.requester;

import com.iqiyi.muses.base.MusesBaseConfig;
import com.iqiyi.muses.base.MusesConfigCallback;
import com.iqiyi.muses.data.remote.intercepter.LoggingInterceptor;
import com.iqiyi.muses.data.remote.intercepter.TraceInterceptor;
import com.iqiyi.muses.utils.MusesLoggerKt;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.SortedMap;

import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public abstract class HttpRequester {
    public static final Companion Companion = new Companion();
    public static final String HTTP_METHOD_POST = "POST";
    public static final String HTTP_METHOD_GET = "GET";

    public final OkHttpClient okHttpClient;

    public HttpRequester() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Logging is added before tracing, so it is the outer interceptor: its timing includes the
        // trace step, and the request it logs is taken before the trace headers are added.
        if (MusesBaseConfig.INSTANCE.isAppDebug()) {
            LoggingInterceptor loggingInterceptor = new LoggingInterceptor(new MusesHttpLogger());
            loggingInterceptor.setLevel(LoggingInterceptor.Level.BASIC);
            builder.addInterceptor(loggingInterceptor);
        }
        if (MusesBaseConfig.INSTANCE.isApmTraceSampled()) {
            builder.addInterceptor(new TraceInterceptor());
        }

        okHttpClient = new OkHttpClient(builder);
        MusesConfigCallback it = MusesBaseConfig.INSTANCE.getConfigCallback();
        // HTTPS unless a config callback exists and reports a debug app.
        isHttps = (it == null || !it.isAppDebug());
    }

    public final boolean isHttps;

    public boolean isHttps() {
        return isHttps;
    }

    public abstract String getHost();

    /**
     * Turns pairs into a map sorted by key. Null values become empty strings and others their
     * toString, and when keys repeat the later pair wins; e.g. (b, 2), (a, null) gives {a=, b=2}.
     */
    public final SortedMap<String, String> paramsOf(Pair<String, ?>... pairs) {
        Collection collection = new ArrayList(pairs.length);

        for (Pair<String, ?> pair : pairs) {
            Object first = pair.getFirst();
            Object second = pair.getSecond();
            String value;
            if (second == null || (value = second.toString()) == null) {
                value = "";
            }

            collection.add(new Pair(first, value));
        }

        SortedMap map = MapsKt.sortedMapOf(new Pair[0]);
        MapsKt.toMap(collection, map);
        return map;
    }

    public final void putWhenAbsent(Map<String, String> $this$putWhenAbsent, String name, String value) {
        // Keeps any value already present, so entries set earlier win over later defaults.
        if (!$this$putWhenAbsent.containsKey(name)) {
            $this$putWhenAbsent.put(name, value);
        }

    }

    public final Object callSuspend(Request request, Continuation<? super Response> continuation) {
        // Standard suspendCoroutine shape: getOrThrow returns COROUTINE_SUSPENDED until the
        // callback resumes, or returns the result at once if the callback has already run.
        SafeContinuation safeContinuation = new SafeContinuation(IntrinsicsKt.intercepted(continuation));
        Call httpCall = this.okHttpClient.newCall(request);
        Callback callback = new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                safeContinuation.resumeWith(ResultKt.createFailure(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                Object result;
                try {
                    HttpRequester.this.checkHttpSuccess(response);
                    // A success resumes with the bare Response, and the caller becomes responsible
                    // for closing it.
                    safeContinuation.resumeWith(response);
                    result = Unit.INSTANCE;
                } catch (Throwable e) {
                    // On a non-2xx code the response is closed here because the caller never
                    // receives it, and the exception becomes the failure.
                    response.close();
                    result = ResultKt.createFailure(e);
                }

                Throwable fail = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
                if (fail != null) {
                    safeContinuation.resumeWith(ResultKt.createFailure(fail));
                }

            }
        };
        httpCall.enqueue(callback);
        return safeContinuation.getOrThrow();
    }

    final void checkHttpSuccess(Response response) {
        int httpCode = response.code();
        // isSuccessful means a code in 200..299; e.g. a 404 throws IllegalStateException "HTTP
        // code: 404".
        if (!response.isSuccessful()) {
            throw new IllegalStateException(("HTTP code: " + httpCode).toString());
        }
    }

    public static final class Companion {
        public Companion() {
        }
    }

    /**
     * Routes interceptor output to the SDK logger under HttpRequesterKt.TAG, prefixed with the
     * bracketed request id.
     */
    public static final class MusesHttpLogger implements LoggingInterceptor.Logger {
        @Override
        public void v(String reqId, String message) {
            MusesLoggerKt.verbose(HttpRequesterKt.TAG, "[" + reqId + "] " + message);
        }

        @Override
        public void w(String reqId, String message, Throwable e) {
            MusesLoggerKt.warn(HttpRequesterKt.TAG, "[" + reqId + "] " + message, e);
        }
    }
}
