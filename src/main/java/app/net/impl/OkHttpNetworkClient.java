/*
 * Performs one blocking call through a single OkHttpClient built with default settings, and maps
 * the outcome to a Response and an optional callback. A request body is attached only when a POST
 * or PUT has a non-empty body, and the cache is bypassed. A successful reply is read with
 * readStream and parsed, while any other reply, or an IOException, becomes the recorded error.
 */
package app.net.impl;

import android.text.TextUtils;

import okhttp3.CacheControl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import sdk.base.deviceid.util.IoUtils;
import app.net.request3.NetworkClient;
import app.net.request3.Request;
import app.net.request3.Response;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class OkHttpNetworkClient extends NetworkClient {

    public final OkHttpClient client;

    public OkHttpNetworkClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        client = builder.build();
    }

    @Override
    public Response<?> execute(Request<?> request, Callback2<?> callback) {
        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
        requestBuilder.url(request.url);
        // method
        String method = request.method.name();
        RequestBody requestBody2 = null;
        if (!TextUtils.isEmpty(request.body) &&
                (request.method == Request.HttpMethod.POST || request.method == Request.HttpMethod.PUT)) {
            // For example, contentType "application/json" with charset "UTF-8" gives
            // "application/json; charset=UTF-8", which RequestBody.create uses to encode the
            // string.
            String type = request.contentType + "; charset=" + request.charset;
            MediaType mediaType = MediaType.parse(type);
            requestBody2 = RequestBody.create(mediaType, request.body);
        }
        requestBuilder.method(method, requestBody2);
        // headers
        requestBuilder.cacheControl(CacheControl.FORCE_NETWORK);
        for (Map.Entry<String, String> entry : request.headers.entrySet()) {
            // addHeader appends rather than replaces, so a Cache-Control entry in request.headers
            // is sent alongside the one set by FORCE_NETWORK.
            requestBuilder.addHeader(entry.getKey(), entry.getValue());
        }

        Response.ResponseBuilder responseBuilder = new Response.ResponseBuilder<>();
        InputStream inputStream = null;
        try {
            okhttp3.Response response = client.newCall(requestBuilder.build()).execute();
            int code = response.code();
            String message = response.message();
            responseBuilder.code = code;
            responseBuilder.message = message;
            // When response.isSuccessful() is true the body is read and parsed. Otherwise an IOException
            // carrying the code and message is recorded.
            if (response.isSuccessful()) {
                inputStream = response.body().byteStream();
                String rawBody = readStream(inputStream);
                responseBuilder.rawBody = rawBody;
                if (!TextUtils.isEmpty(rawBody) && request.parser != null) {
                    Object data = request.parser.parse(rawBody);
                    responseBuilder.data = data;
                }
            } else {
                // The unread body is closed so its connection can be released.
                response.body().close();
                responseBuilder.error = new IOException("Unexpected code: " + code + ", message: " + message);
            }
        } catch (IOException e) {
            responseBuilder.error = e;
        } finally {
            // Only the stream opened on success is closed here; the failure branch has already
            // closed its body.
            IoUtils.closeQuietly(inputStream);
        }
        Response<?> response = new Response<>(responseBuilder);
        if (callback != null) {
            // A recorded error goes to onError. Otherwise the parsed body, which may be null, goes
            // to onSuccess.
            if (response.error != null) {
                callback.onError(response.error);
            } else {
                ((Callback2<Object>) callback).onSuccess(response.body);
            }
        }
        return response;
    }

}
