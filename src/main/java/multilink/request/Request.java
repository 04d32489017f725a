/*
 * Describes one HTTP request and sends it through the engine registered in the RequestManager
 * singleton. A RequestBuilder collects url, method, headers, params, body, timeouts, caching and
 * parsing options. build checks that a result type or a parser is present and copies the settings
 * into a Request, which also records the calling thread's looper. enqueue hands the request to the
 * engine asynchronously with its listener, execute runs it synchronously, and both need
 * RequestManager.init to have run first.
 */
package multilink.request;

import android.os.Looper;
import android.text.TextUtils;

import app.platform.net.request.RequestTracer;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * 请求类
 * <p>代表并作为一次网络请求。</p>
 * @param <T> 请求的结果类型
 */
public class Request<T> {

    public String url = null;

    public Map<String, String> headers = null;

    public HttpMethod method = null;

    public Map<String, String> params = null;

    public RequestBody2 body = null;

    public int retryCount = 0;

    public int connectTimeout = 0;

    public int readTimeout = 0;

    public int writeTimeout = 0;

    public boolean shouldCache = false;

    @Deprecated
    public boolean useLegacyCache = false;

    public Class<T> responseClass = null;

    public ResponseListener<T> listener = null;

    public ResponseParser parser = null;

    public Looper looper;
    
    public boolean dispatchOnMain;

    /** The answer's JSON info, set by the engine when the answer arrives. */
    public JSONArray jsonInfo;

    /** The answer's cache entry, set by the engine when the answer arrives. */
    public RequestHelper requestHelper;

    public void setJsonInfo(JSONArray jsonInfo) {
        this.jsonInfo = jsonInfo;
    }

    public void setRequestHelper(RequestHelper requestHelper) {
        this.requestHelper = requestHelper;
    }

    /**
     * Redirects and retries are on by default, both here and in the builder.
     */
    public boolean shouldRedirect = true;

    public RequestInterceptor interceptor = null;

    public RequestTag tag = null;

    public Priority priority = Priority.NORMAL;

    public boolean allowRetry = true;

    /**
     * Copies the builder's fields one by one; builder fields not listed here (ignoreCache,
     * extraParams, genericType, cancelled, tracer) stay on the builder only. The header and param
     * maps are shared references, not copies.
     */
    public Request(RequestBuilder<T> builder) {
        url = builder.url;
        headers = builder.headers;
        method = builder.method;
        params = builder.params;
        body = builder.body;
        retryCount = builder.retryCount;
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
        writeTimeout = builder.writeTimeout;
        shouldCache = builder.shouldCache;
        useLegacyCache = builder.useLegacyCache;
        responseClass = builder.responseClass;
        listener = builder.listener;
        parser = builder.parser;
        // Threads without a looper, such as plain worker threads, fall back to the main looper, so
        // looper is never null.
        looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        dispatchOnMain = builder.dispatchOnMain;
        shouldRedirect = builder.shouldRedirect;
        interceptor = builder.interceptor;
        tag = builder.tag;
        priority = builder.priority;
        allowRetry = builder.allowRetry;
    }

    /**
     * When the manager is initialized, the given listener replaces any listener set on the builder
     * before the engine gets the request. Otherwise the engine is not called, and a non-null
     * listener gets onError with a "Not Initialized." exception.
     */
    public void enqueue(ResponseListener<T> listener) {
        if (RequestManager.getInstance().initialized) {
            this.listener = listener;
            RequestManager.getInstance().engine.enqueue(this);
        } else {
            if (listener != null) {
                listener.onError(new Exception("Not Initialized."));
            }
        }

    }

    /**
     * Returns null rather than throwing when RequestManager is not initialized, so callers must
     * check for null before reading the Response.
     */
    public Response<T> execute() {
        if (RequestManager.getInstance().initialized) {
            return RequestManager.getInstance().engine.execute2(this);
        }
        return null;
    }

    /**
     * Mutable builder whose setters return this so calls chain; build can be called again, and the
     * resulting Requests then share the same header and param maps.
     */
    public static class RequestBuilder<T> {

        /**
         * Defaults to GET with an empty header map, so addHeader can put into it without a null
         * check; params stays null until the first addParam.
         */
        public RequestBuilder() {
            method = HttpMethod.GET;
            headers = new HashMap<>(3);
        }

        public String url = null;

        public Map<String, String> headers = null;

        public HttpMethod method = null;

        public Map<String, String> params = null;

        public RequestBody2 body = null;

        public int retryCount = 0;

        public int connectTimeout = 0;

        public int readTimeout = 0;

        public int writeTimeout = 0;

        public boolean shouldCache = false;

        public boolean useLegacyCache = false;

        public boolean ignoreCache = false;

        public Class<T> responseClass = null;

        public ResponseListener<T> listener = null;

        public Map<String, Object> extraParams = null;

        public ResponseParser parser = null;

        public Type genericType = null;
        
        public boolean dispatchOnMain = false;

        public boolean shouldRedirect = true;

        public RequestInterceptor interceptor = null;

        public RequestTag tag = null;

        public Priority priority = Priority.NORMAL;

        public boolean allowRetry = true;

        public boolean cancelled = false;

        /** Set while the passport's request tracing is on. */
        public RequestTracer tracer = null;

        public RequestBuilder<T> setUrl(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder<T> setMethod(HttpMethod method) {
            this.method = method;
            return this;
        }

        public RequestBuilder<T> setShouldCache(boolean shouldCache) {
            this.shouldCache = shouldCache;
            return this;
        }

        public RequestBuilder<T> setUseLegacyCache(boolean useLegacyCache) {
            this.useLegacyCache = useLegacyCache;
            return this;
        }

        public RequestBuilder<T> setBody(RequestBody2 body) {
            this.body = body;
            return this;
        }

        public RequestBuilder<T> setResponseClass(Class<T> responseClass) {
            this.responseClass = responseClass;
            return this;
        }

        /**
         * Pairs with an empty or null key or value are dropped silently, e.g. addHeader("X", "")
         * adds nothing; a repeated key overwrites the earlier value.
         */
        public RequestBuilder<T> addHeader(String key, String val) {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(val)) {
                headers.put(key, val);
            }
            return this;
        }


        /**
         * Unlike addHeader, only the key must be non-empty: a null or empty value is stored as "",
         * and the params map is created on first use.
         */
        public RequestBuilder<T> addParam(String key, String val) {
            if (!TextUtils.isEmpty(key)) {
                if (TextUtils.isEmpty(val)) {
                    val = "";
                }

                if (params == null) {
                    params = new HashMap<>();
                }
                
                params.put(key, val);
            }
            return this;
        }

        /**
         * Needs responseClass, or else both genericType and parser. With responseClass null, a
         * null genericType throws first and then a null parser throws; a set responseClass skips
         * both checks.
         */
        public Request<T> build() {

            if (responseClass == null && genericType == null) {
                throw new IllegalArgumentException("genericType can't be null");
            } else if (responseClass == null && parser == null){
                throw new IllegalArgumentException("Response parser can't be null when genericType is null.");
            }

            return new Request<>(this);
        }
    }

    public enum HttpMethod {
        /**
         * http method get
         */
        GET,
        /**
         * http method post
         */
        POST,
        /**
         * http method put
         */
        PUT,
        /**
         * http method delete
         */
        DELETE,
        /**
         * http method head
         */
        HEAD;
    }
}
