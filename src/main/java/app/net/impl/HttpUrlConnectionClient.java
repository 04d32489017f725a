/*
 * Performs one blocking HTTP exchange with HttpURLConnection and returns the outcome as a
 * Response, also reporting it to an optional callback. The request's method and headers are
 * applied before connecting, and a body is written only for POST or PUT. A 2xx reply is read with
 * readStream and handed to the request's parser. Failures are recorded on the builder rather than
 * thrown, and the finally block releases the stream and the connection.
 */
package app.net.impl;

import android.text.TextUtils;

import sdk.base.deviceid.util.IoUtils;
import app.net.request3.NetworkClient;
import app.net.request3.Request;
import app.net.request3.Response;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class HttpUrlConnectionClient extends NetworkClient {

    @Override
    public Response<?> execute(Request<?> request, Callback2<?> callback) {
        Response.ResponseBuilder responseBuilder = new Response.ResponseBuilder<>();
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        try {
            URL url = new URL(request.url);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod(request.method.name());
            connection.setUseCaches(false);
            for (Map.Entry<String, String> entry : request.headers.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
            // Output must be enabled before connect(); without it, getOutputStream below would
            // fail for POST and PUT.
            if (request.method == Request.HttpMethod.POST || request.method == Request.HttpMethod.PUT) {
                connection.setDoOutput(true);
                connection.setDoInput(true);
            }
            connection.connect();

            if (!TextUtils.isEmpty(request.body) && (request.method == Request.HttpMethod.POST || request.method == Request.HttpMethod.PUT)) {
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), request.charset));
                writer.write(request.body);
                writer.close();
            }

            int code = connection.getResponseCode();
            String message = connection.getResponseMessage();
            responseBuilder.code = code;
            responseBuilder.message = message;
            for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
                String key = entry.getKey();
                // Each header's value list is stored in its List.toString form, for example
                // "[text/html]". The status line arrives under a null key, which HashMap accepts.
                String value = entry.getValue().toString();
                responseBuilder.headers.put(key, value);
            }
            if (code >= 200 && code < 300) {
                inputStream = connection.getInputStream();
                String rawBody = readStream(inputStream);
                responseBuilder.rawBody = rawBody;
                // An empty or missing body leaves data null and skips the parser.
                if (!TextUtils.isEmpty(rawBody) && request.parser != null) {
                    Object data = request.parser.parse(rawBody);
                    responseBuilder.data = data;
                }
            } else {
                responseBuilder.error = new IOException("Unexpected code: " + code + ", message: " + message);
            }
        } catch (IOException | IllegalArgumentException e) {
            responseBuilder.error = e;
        } finally {
            IoUtils.closeQuietly(inputStream);
            if (connection != null) {
                connection.disconnect();
            }
        }
        Response<?> response = new Response<>(responseBuilder);
        if (callback != null) {
            // Error takes precedence, so a non-2xx reply reaches onError. The unchecked cast lets
            // the wildcard-typed body reach onSuccess.
            if (response.error != null) {
                callback.onError(response.error);
            } else {
                ((Callback2<Object>) callback).onSuccess(response.body);
            }
        }
        return response;
    }

}
