/*
 * Bridges the multilink request API to the app.net2 HTTP stack. buildRequest turns a Request into
 * an HttpRequest: method and priority by enum ordinal, timeouts and retry settings, a body adapter
 * chosen by body type, params, headers, a response decoder, a DNS resolver, an observer and cache
 * flags. execute2 runs that request synchronously and copies the outcome into a Response; enqueue
 * runs it asynchronously, with an ErrorCallback or a ResponseForwarder bridging the callbacks. The
 * static helpers toError and getCacheEntry are used by those callback classes.
 */
package app.net.request;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import app.cache2.CacheEntry;
import app.net.body.BodyContract;
import app.net.body.FormBody;
import app.net.body.JsonBody;
import app.net.body.TextFormBody;
import app.net.error.HttpRequestException;
import app.net.multipart.MultipartRequest;
import app.net.multipart.RequestParams;
import app.net.stats.Recorder;
import app.net.stats.RequestRecord;
import app.net2.HttpRequest;
import app.net2.HttpResponse2;
import multilink.request.HeaderAwareListener;
import multilink.request.HttpEngine;
import multilink.request.Request;
import multilink.request.RequestBody2;
import multilink.request.RequestException;
import multilink.request.RequestHelper;
import multilink.request.RequestInterceptor;
import multilink.request.RequestTag;
import multilink.request.Response;
import multilink.request.ResponseListener;
import multilink.request.multipart.MultipartBody;
import net.valnelor.JsonParser;
import net.norbevik.ResponseDecoder;
import net.evberex.ResponseCallback;

public class NetworkClient implements HttpEngine {

    /**
     * Blocks until httpRequest.execute() returns.
     */
    @Override
    public <T> Response<T> execute2(Request<T> request) {
        HttpRequest<T> httpRequest = this.buildRequest(request);
        HttpResponse2<T> pbResponse = httpRequest.execute();
        httpRequest.getDelivery();
        Response.ResponseBuilder<T> builder = new Response.ResponseBuilder<T>();
        builder.data = pbResponse.data;
        builder.statusCode = pbResponse.statusCode;
        builder.duration = pbResponse.networkTimeMs;
        builder.error = pbResponse.error;
        builder.message = pbResponse.responseHeader;
        CacheEntry.Metadata entry = pbResponse.cacheEntry;
        // Headers come from the cache metadata's vary headers, so a response without a cache entry
        // yields null headers.
        builder.headers = entry == null ? null : entry.varyHeaders;
        return new Response<T>(builder);
    }

    /**
     * With no listener the request is enqueued with a null callback. A HeaderAwareListener gets an
     * ErrorCallback, which handles only errors; any other listener gets a ResponseForwarder, which
     * also records request information on the Request before notifying.
     */
    @Override
    public <T> void enqueue(Request<T> request) {
        HttpRequest<T> httpRequest = this.buildRequest(request);
        ResponseListener<T> newRequest = request.listener;
        ResponseCallback callback = newRequest == null ? null : (newRequest instanceof HeaderAwareListener ?
                new ErrorCallback(this, newRequest, httpRequest) :
                new ResponseForwarder(this, request, httpRequest, newRequest));
        httpRequest.enqueue(callback);
    }

    /**
     * A null body, or a body with null content, sends no body; body content whose type is not
     * listed below, or whose runtime class does not match its declared type, throws
     * UnsupportedOperationException before the request is built.
     */
    public final <T> HttpRequest<T> buildRequest(Request<T> request) {
        HttpRequest.Builder<T> builder = new HttpRequest.Builder<T>();
        builder.url(request.url);
        HttpRequest.HttpMethod method;
        // Depends on the declaration order of the method enum: ordinals 0 to 4 map to GET, POST,
        // PUT, DELETE and HEAD, and any later constant falls back to GET.
        switch (request.method.ordinal()) {
            case 0:
                method = HttpRequest.HttpMethod.GET;
                break;
            case 1:
                method = HttpRequest.HttpMethod.POST;
                break;
            case 2:
                method = HttpRequest.HttpMethod.PUT;
                break;
            case 3:
                method = HttpRequest.HttpMethod.DELETE;
                break;
            case 4:
                method = HttpRequest.HttpMethod.HEAD;
                break;
            default:
                method = HttpRequest.HttpMethod.GET;
                break;
        }
        builder.method = method;
        int retryCount = request.retryCount;
        int connectTimeout = request.connectTimeout;
        int readTimeout = request.readTimeout;
        // Zero or negative values leave the builder defaults. The write timeout is passed on as
        // is, even when it is 0. The send policy reads connect, read and write from the retry
        // controller's initial, connect and read timeouts.
        if (retryCount > 0) {
            builder.retryController.retryCount = retryCount;
        }
        if (connectTimeout > 0) {
            builder.retryController.initialTimeoutMs = connectTimeout;
        }

        if (readTimeout > 0) {
            builder.retryController.connectTimeoutMs = readTimeout;
        }
        int writeTimeout = request.writeTimeout;
        builder.retryController.readTimeoutMs = writeTimeout;
        BodyContract newBody = null;
        RequestBody2 body = request.body;
        if (body != null && body.content != null) {
            Object object = body.content;
            RequestBody2.BodyType type = body.bodyType;
            // Each branch checks the declared type and the runtime class of the content, so, for
            // example, JSON_BODY with Map content reaches the throw.
            if (type == RequestBody2.BodyType.STRING_BODY && object instanceof String) {
                newBody = new TextFormBody(((String) object));
                attachBody(body, newBody);
            } else if (type == RequestBody2.BodyType.JSON_BODY && object instanceof String) {
                newBody = new JsonBody((String) object);
                attachBody(body, newBody);
            } else if (type == RequestBody2.BodyType.FORM_BODY && object instanceof Map) {
                newBody = new FormBody((Map<String, String>) object);
                attachBody(body, newBody);
            } else if (type == RequestBody2.BodyType.BYTE_ARRAY_BODY && object instanceof byte[]) {
                newBody = new ByteArrayBody(this, (byte[]) object);
                attachBody(body, newBody);
            } else if (type == RequestBody2.BodyType.POST_FILE_BODY && object instanceof MultipartBody) {
                // Parts are added in list order: file parts go straight into the params list, byte
                // parts through addPart, and a part with neither file nor data is dropped. Form
                // fields are added after all parts.
                MultipartBody multipartBody = (MultipartBody) object;
                MultipartBody.Part part;
                MultipartRequest.Builder multipartBuilder = new MultipartRequest.Builder();
                if (multipartBody.parts != null && !multipartBody.parts.isEmpty()) {
                    Iterator<MultipartBody.Part> iterator = multipartBody.parts.iterator();
                    while (iterator.hasNext()) {
                        part = iterator.next();
                        String contentType;
                        if (part.file != null) {
                            // part.name becomes the first Part argument and part.contentType the
                            // second; addPart below receives them in the same order.
                            contentType = part.name;
                            String formName = part.contentType;
                            RequestParams params = multipartBuilder.body;
                            // parts is created when the first part arrives.
                            if (params.parts == null) {
                                params.parts = new ArrayList<>();
                            }
                            params.parts.add(new RequestParams.Part(contentType, formName, part.file));
                        } else if (part.data != null) {
                            contentType = part.name;
                            byte[] bytes = part.data;
                            String formName = part.contentType;
                            multipartBuilder.body.addPart(contentType, formName, bytes);
                        }
                    }
                }
                if (multipartBody.formFields != null) {
                    // Fields are added in the map's key iteration order.
                    Iterator<String> keys = multipartBody.formFields.keySet().iterator();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = multipartBody.formFields.get(key);
                        multipartBuilder.addParam(key, value);
                    }
                }
                newBody = new MultipartRequest(multipartBuilder);
                this.attachBody(body, newBody);
            } else {
                throw new UnsupportedOperationException("Unknown body");
            }
        }
        // Set even when newBody is null, so a request without a body leaves paramsBody null.
        builder.paramsBody = newBody;
        if (request.params != null) {
            builder.formParams = request.params;
        }
        if (request.headers != null) {
            builder.headers.putAll(request.headers);
        }
        // A JsonParser is wrapped in ParserAdapter, which also parses strings and validates
        // through JsonParser methods; any other parser gets ResultParser, which decodes bytes
        // only; with no parser no decoder is set.
        builder.decoder = (ResponseDecoder<T>) (request.parser == null ? null : (request.parser instanceof JsonParser ?
                (ResponseDecoder) new ParserAdapter(this, request.parser) : new ResultParser(this, request.parser)));
        RequestInterceptor resolver = request.interceptor;
        builder.dnsResolver = resolver != null ? new HostResolver(this, resolver) : null;
        builder.retryController.followRedirects = request.shouldRedirect;
        HttpRequest.Priority priority;
        // Ordinal 1, and any ordinal above 3, map to NORMAL, so 0 is LOW, 2 is HIGH and 3 is
        // IMMEDIATE.
        switch (request.priority.ordinal()) {
            case 0:
                priority = HttpRequest.Priority.LOW;
                break;
            case 2:
                priority = HttpRequest.Priority.HIGH;
                break;
            case 3:
                priority = HttpRequest.Priority.IMMEDIATE;
                break;
            default:
                priority = HttpRequest.Priority.NORMAL;
                break;
        }
        builder.priority = priority;
        builder.retryController.allowRetry = request.allowRetry;
        RequestTag tag = request.tag;
        // Only a request with a tag gets an observer.
        builder.observer = tag != null ? new ExtraHolder(this, tag) : null;
        // Only non-default values are passed on: caching turned off, legacy cache turned on, and
        // dispatchOnMain as callbackOnWorkThread.
        if (!request.shouldCache) {
            builder.shouldCacheResponse = false;
        }
        if (request.useLegacyCache) {
            builder.legacyFlag = true;
        }
        if (request.dispatchOnMain) {
            builder.callbackOnWorkThread = true;
        }
        return builder.build(request.responseClass);
    }

    /**
     * Acts only when the request declares a content type that differs from the adapter's full
     * content type; then the request's charset is passed on and the content type becomes the
     * declared type followed by "; charset=". For example, a declared "text/plain" gives
     * setContentType("text/plain; charset="). A null declared type keeps the adapter's own type.
     */
    public final void attachBody(RequestBody2 body, BodyContract newBody) {
        if (body.getContentType() != null && !body.getContentType().equals(newBody.getFullContentType())) {
            newBody.setCharset(body.charset);
            newBody.setContentType(body.contentType + "; charset=");
        }
    }

    /**
     * Builds a RequestException from the exception message; when the exception carries a response,
     * its stream, url (stored as errorBody) and status code are copied. The error code always
     * comes from the HttpRequest, so request must not be null.
     */
    public static RequestException toError(NetworkClient client, HttpRequestException exception, HttpRequest request) {
        RequestException clientError = new RequestException(exception.getMessage());
        app.response.Response response = exception.request;
        if (response != null) {
            clientError.stream = response.stream;
            clientError.errorBody = response.url;
            clientError.statusCode = response.statusCode;
        }
        if (exception.getCause() != null) {
            Throwable cause = exception.getCause();
            cause.toString();
        }
        clientError.errorCode = request.errorCode;
        return clientError;
    }

    /**
     * Returns null unless the request has a recorder that holds a record; in that case it returns
     * a newly constructed RequestHelper with no fields set on it.
     */
    public static RequestHelper getCacheEntry(NetworkClient client, HttpRequest request) {
        RequestHelper requestHelper = null;
        Recorder jsonInfo = request.recorder;
        if (jsonInfo != null) {
            RequestRecord requestRecord = jsonInfo.getRecord();
            if (requestRecord != null) {
                requestHelper = new RequestHelper();
                String summary = requestRecord.getLastStatistics().toString();
            }
        }
        return requestHelper;
    }

}
