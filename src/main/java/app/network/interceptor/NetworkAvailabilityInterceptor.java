package app.network.interceptor;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.UnknownHostException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Tells "no network" apart from other failures: a call that cannot resolve or reach its host
 * fails with {@link NoNetworkException}.
 */
public class NetworkAvailabilityInterceptor implements Interceptor {

    /** The device has no usable connection to the server. */
    public static class NoNetworkException extends IOException {
        public NoNetworkException(Throwable cause) {
            super("network unavailable", cause);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            return chain.proceed(chain.request());
        } catch (UnknownHostException | ConnectException | NoRouteToHostException e) {
            throw new NoNetworkException(e);
        }
    }
}
