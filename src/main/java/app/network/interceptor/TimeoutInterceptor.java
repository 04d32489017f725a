package app.network.interceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Per-request timeouts: an API method may send the headers X-Connect-Timeout, X-Read-Timeout
 * and X-Write-Timeout (milliseconds); they set the call's timeouts and are not sent on.
 */
public class TimeoutInterceptor implements Interceptor {
    public static final String CONNECT = "X-Connect-Timeout";
    public static final String READ = "X-Read-Timeout";
    public static final String WRITE = "X-Write-Timeout";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Chain timed = chain;
        int connect = millis(request.header(CONNECT));
        int read = millis(request.header(READ));
        int write = millis(request.header(WRITE));
        if (connect > 0) {
            timed = timed.withConnectTimeout(connect, TimeUnit.MILLISECONDS);
        }
        if (read > 0) {
            timed = timed.withReadTimeout(read, TimeUnit.MILLISECONDS);
        }
        if (write > 0) {
            timed = timed.withWriteTimeout(write, TimeUnit.MILLISECONDS);
        }
        Request stripped = request.newBuilder().removeHeader(CONNECT).removeHeader(READ).removeHeader(WRITE).build();
        return timed.proceed(stripped);
    }

    static int millis(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
