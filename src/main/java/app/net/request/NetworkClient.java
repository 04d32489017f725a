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
import net.evberex.ResponseCallback;

/**
 * Maps multilink Requests onto HttpRequest, for both blocking and queued calls.
 */
public class NetworkClient implements HttpEngine {

    @Override
    public <T> Response<T> execute2(Request<T> request) {
        HttpRequest<T> httpRequest = this.buildRequest(request);
        HttpResponse2<T> pbResponse = httpRequest.execute();
        httpRequest.getJsonInfo();
        Response.ResponseBuilder<T> builder = new Response.ResponseBuilder<T>();
        builder.setParsedData(pbResponse.data);
        builder.setStatusCode(pbResponse.statusCode);
        builder.setDurationMs(pbResponse.networkTimeMs);
        builder.setError(pbResponse.error);
        builder.setHeaders(pbResponse.responseHeader);
        CacheEntry.Metadata entry = pbResponse.cacheEntry;
        // Without a cache entry the mode is null.
        builder.setMode(entry == null ? null : entry.varyHeaders);
        return new Response<T>(builder);
    }

    @Override
    public <T> void enqueue(Request<T> request) {
        HttpRequest<T> httpRequest = this.buildRequest(request);
        ResponseListener<T> newRequest = request.listener;
        // No listener means no callback at all. HeaderAwareListener callers receive only errors
        // through ErrorCallback, and other listeners receive both outcomes.
        ResponseCallback callback = newRequest == null ? null : (newRequest instanceof HeaderAwareListener ?
                new ErrorCallback(this, newRequest, httpRequest) :
                new ResponseForwarder(this, request, httpRequest, newRequest));
        httpRequest.setResponseListener(callback);
    }

    public final <T> HttpRequest<T> buildRequest(Request<T> request) {
        HttpRequest.Builder<T> builder = new HttpRequest.Builder<T>();
        builder.setUrl(request.url);
        HttpRequest.Method method;
        // Maps by enum ordinal, so reordering the source enum changes the method sent. Ordinals
        // past 4 become GET.
        switch (request.method.ordinal()) {
            case 0:
                method = HttpRequest.Method.GET;
                break;
            case 1:
                method = HttpRequest.Method.POST;
                break;
            case 2:
                method = HttpRequest.Method.PUT;
                break;
            case 3:
                method = HttpRequest.Method.DELETE;
                break;
            case 4:
                method = HttpRequest.Method.HEAD;
                break;
            default:
                method = HttpRequest.Method.GET;
                break;
        }
        builder.setHttpMethod(method);
        int retryCount = request.retryCount;
        int connectTimeout = request.connectTimeout;
        int readTimeout = request.readTimeout;
        // Zero or negative values leave the builder defaults. The write timeout is passed on as
        // is, even when it is 0.
        if (retryCount > 0) {
            builder.setRetryCount(retryCount);
        }
        if (connectTimeout > 0) {
            builder.setConnectTimeout(connectTimeout);
        }

        if (readTimeout > 0) {
            builder.setReadTimeout(readTimeout);
        }
        int writeTimeout = request.writeTimeout;
        builder.setWriteTimeout(writeTimeout);
        BodyContract newBody = null;
        RequestBody2 body = request.body;
        // A body with null content sends no body. A body type whose content has the wrong class
        // throws UnsupportedOperationException.
        if (body != null && body.content != null) {
            Object object = body.content;
            RequestBody2.BodyType type = body.bodyType;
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
                MultipartBody multipartBody = (MultipartBody) object;
                MultipartBody.Part part;
                MultipartRequest.Builder multipartBuilder = new MultipartRequest.Builder();
                if (multipartBody.parts != null && !multipartBody.parts.isEmpty()) {
                    Iterator<MultipartBody.Part> iterator = multipartBody.parts.iterator();
                    while (iterator.hasNext()) {
                        part = iterator.next();
                        String contentType;
                        // A part with a file is added as a file part even if it also has data. A
                        // part with neither is dropped.
                        if (part.file != null) {
                            contentType = part.name;
                            String formName = part.contentType;
                            RequestParams params = multipartBuilder.params;
                            // fileParts is created when the first file part arrives.
                            if (params.fileParts == null) {
                                params.fileParts = new ArrayList<>();
                            }
                            params.fileParts.add(new RequestParams.FilePart(contentType, formName, part.file));
                        } else if (part.data != null) {
                            contentType = part.name;
                            byte[] bytes = part.data;
                            String formName = part.contentType;
                            multipartBuilder.params.addPart(contentType, formName, bytes);
                        }
                    }
                }
                // Form fields are added after all parts.
                if (multipartBody.formFields != null) {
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
        builder.setBytesBody(newBody);
        if (request.params != null) {
            builder.setQueryParams(request.params);
        }
        if (request.headers != null) {
            builder.setHeaders(request.headers);
        }
        // JsonParser parsers go through ParserAdapter, which relies on that type. All others go
        // through ResultParser.
        builder.setPbCallback(request.parser == null ? null : (request.parser instanceof JsonParser ?
                new ParserAdapter(this, request.parser) : new ResultParser(this, request.parser)));
        RequestInterceptor resolver = request.interceptor;
        builder.setDnsResolver(resolver != null ? new HostResolver(this, resolver) : null);
        builder.setShouldRedirect(request.shouldRedirect);
        HttpRequest.Priority priority;
        // Ordinal 1 and any ordinal past 3 map to NORMAL.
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
        builder.setPriority(priority);
        builder.setAllowRetry(request.allowRetry);
        RequestTag tag = request.tag;
        builder.setExtra(tag != null ? new ExtraHolder(this, tag) : null);
        // Only non-default values are passed on: caching turned off, legacy cache turned on, and
        // dispatchOnMain as setRunningOnDnsThread(true).
        if (!request.shouldCache) {
            builder.setShouldCache(false);
        }
        if (request.useLegacyCache) {
            builder.setLegacyCache(true);
        }
        if (request.dispatchOnMain) {
            builder.setRunningOnDnsThread(true);
        }
        return builder.build(request.responseClass);
    }

    public final void attachBody(RequestBody2 body, BodyContract newBody) {
        // A null content type, or one equal to the body's full type, leaves the body's own
        // settings.
        if (body.getContentType() != null && !body.getContentType().equals(newBody.getFullContentType())) {
            newBody.setCharset(body.charset);
            newBody.setContentType(body.contentType + "; charset=");
        }
    }

    /**
     * Copies response fields only when the exception carries a response. errorCode always comes
     * from the request.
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
     * Returns null unless the request has a recorder that holds a record.
     */
    public static RequestHelper getCacheEntry(NetworkClient client, HttpRequest request) {
        RequestHelper requestHelper = null;
        Recorder jsonInfo = request.jsonInfo;
        if (jsonInfo != null) {
            RequestRecord requestRecord = jsonInfo.getRecord();
            if (requestRecord != null) {
                requestHelper = new RequestHelper();
                String summary = requestRecord.getLastStatistics().summary;
            }
        }
        return requestHelper;
    }

}
