package app.network.interceptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.logging2.Codec;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs each API request: adds the time "t" (milliseconds), a signed-in user's "authcookie" and
 * "sign", the hex MD5 of the query parameters sorted by name and joined as "name=value&...".
 */
public class SignatureInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl.Builder builder = request.url().newBuilder()
                .removeAllQueryParameters("sign")
                .setQueryParameter("t", String.valueOf(System.currentTimeMillis()));
        // A signed-in user's requests carry the user's auth cookie, which the server's /auth/
        // paths answer for.
        if (app.passport.bridge.PassportManager.isInitialized()) {
            builder.setQueryParameter("authcookie", passport.runtime.PassportUtils.getCookieQencry());
        }
        HttpUrl url = builder.build();
        HttpUrl signed = url.newBuilder().addQueryParameter("sign", sign(url)).build();
        return chain.proceed(request.newBuilder().url(signed).build());
    }

    public static String sign(HttpUrl url) {
        List<String> pairs = new ArrayList<>();
        for (String name : url.queryParameterNames()) {
            for (String value : url.queryParameterValues(name)) {
                pairs.add(name + "=" + (value == null ? "" : value));
            }
        }
        Collections.sort(pairs);
        return Codec.sign(String.join("&", pairs));
    }
}
