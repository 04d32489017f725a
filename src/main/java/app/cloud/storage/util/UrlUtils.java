package app.cloud.storage.util;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Builds the cloud storage client's HTTP requests.
 */
public final class UrlUtils {
    public static final UrlUtils INSTANCE = new UrlUtils();

    private UrlUtils() {
    }

    /** A GET of the url, or a POST of the body when one is given, with the given headers. */
    public Request buildRequest(String url, Map<String, String> headers, RequestBody body) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        if (body != null) {
            builder.post(body);
        }
        return builder.build();
    }
}
