/*
 * Builds a query URL by appending each map entry as an encoded key=value pair to a fixed stat
 * endpoint. It then sends the request synchronously through one OkHttpClient, which is created on
 * the first call and shared by later calls.
 */
package calvilin.stat;

import android.net.Uri;
import app.cloud.storage.util.UrlUtils;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class StatReporter {
    public static final StatReporter Companion = null;

    /**
     * ClientFactory creates this client on the first getValue call, and every later report reuses
     * it.
     */
    public static final Lazy httpClient = LazyKt.lazy(ClientFactory.INSTANCE);

    // Sends the given parameters as an encoded query string to the stat endpoint
    public static final Response report(Map<String, String> params) throws java.io.IOException {
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter("http://stats.example/pizza//stat", "originUrl");
        Intrinsics.checkNotNullParameter(params, "params");
        Map<String, String> map = params;
        StringBuilder stringBuilder = new StringBuilder("http://stats.example/pizza//stat");
        stringBuilder.append("?");
        Intrinsics.checkNotNullExpressionValue(stringBuilder, "StringBuilder(originUrl).append(\"?\")");
        // Marks the first pair so that "&" goes only between pairs; an empty map leaves a URL
        // ending in a bare "?". Example: {a=1, b=x y} gives "?a=1&b=x%20y".
        boolean first = true;
        for (Map.Entry<String, String> key : map.entrySet()) {
            String entryKey = key.getKey();
            String entryValue = key.getValue();
            if (!first) {
                stringBuilder.append("&");
            }
            stringBuilder.append(Uri.encode(entryKey));
            stringBuilder.append("=");
            // A null value is written as the text "null", because the ternary yields a null String
            // and StringBuilder.append writes that word.
            stringBuilder.append(entryValue != null ? Uri.encode(entryValue) : null);
            first = false;
        }
        String url = stringBuilder.toString();
        Intrinsics.checkNotNullExpressionValue(url, "url.toString()");
        // execute blocks the calling thread until the response arrives and throws IOException on
        // network failure; the caller receives the open Response and must close it.
        Response response = ((OkHttpClient) httpClient.getValue()).newCall(UrlUtils.INSTANCE.buildRequest(url, null, null)).execute();
        Intrinsics.checkNotNullExpressionValue(response, "okHttpClient.newCall(httpRequest).execute()");
        return response;
    }
}
