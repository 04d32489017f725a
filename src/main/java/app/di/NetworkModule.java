/*
 * Builds the OkHttp client with three application interceptors and otherwise default settings.
 */
package app.di;

import app.network.interceptor.NetworkAvailabilityInterceptor;
import app.network.interceptor.SignatureInterceptor;
import app.network.interceptor.TimeoutInterceptor;
import okhttp3.OkHttpClient;

public final class NetworkModule {

    OkHttpClient provideOkHttpClient() {
        // OkHttp runs application interceptors in the order they are added. A request passes
        // TimeoutInterceptor, then SignatureInterceptor, then NetworkAvailabilityInterceptor, and
        // the response comes back through them in reverse order.
        return new OkHttpClient.Builder()
                .addInterceptor(new TimeoutInterceptor())
                .addInterceptor(new SignatureInterceptor())
                .addInterceptor(new NetworkAvailabilityInterceptor())
                .build();
    }
}
