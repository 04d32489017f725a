/*
 * Builds, once when the class first loads, the shared Gson and the Retrofit instance that API
 * calls go through. Gson pretty-prints and skips fields marked Exclude, and the same Gson is the
 * Retrofit converter, so excluded fields are neither written into request bodies nor filled from
 * responses. Requests go through an OkHttp client with three interceptors added in a fixed order.
 * Companion holds no state.
 */
package app.fry;

import com.google.gson.Gson;

import app.network.interceptor.NetworkAvailabilityInterceptor;
import app.network.interceptor.SignatureInterceptor;
import app.network.interceptor.TimeoutInterceptor;

import annotation.Exclude;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.google.gson.ExclusionStrategy;

public final class ApiClient {
    public static final retrofit2.Retrofit retrofit;
    public static final Gson gson;
    public static final ExclusionStrategy exclusionStrategy;
    public static final Companion companion;
    static {
        companion = new Companion((DefaultConstructorMarker)null);
        // Skips any field that carries the Exclude annotation; no class is ever skipped as a
        // whole.
        exclusionStrategy = (ExclusionStrategy)(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(com.google.gson.FieldAttributes field) {
                return field.getAnnotation(Exclude.class) != null;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        });
        // This has to come after exclusionStrategy is assigned, because a static field read before
        // its assignment in the initializer is still null.
        com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
        builder.setPrettyPrinting();
        builder.setExclusionStrategies(exclusionStrategy);
        gson = builder.create();
        // A content.server value that cannot be parsed as an HTTP URL makes baseUrl throw, and
        // since this runs in the static initializer, ApiClient then fails to load.
        retrofit2.Retrofit.Builder retrofitBuilder = new retrofit2.Retrofit.Builder();
        // The content.server setting points it at another server, such as stubs/server on this
        // machine (README).
        retrofitBuilder.baseUrl(System.getProperty("content.server", "https://api.example"));
        okhttp3.OkHttpClient.Builder clientBuilder = new okhttp3.OkHttpClient.Builder();
        // OkHttp runs application interceptors in the order they were added, so TimeoutInterceptor
        // sees each request before SignatureInterceptor, which sees it before
        // NetworkAvailabilityInterceptor.
        clientBuilder.addInterceptor(new TimeoutInterceptor());
        clientBuilder.addInterceptor(new SignatureInterceptor());
        clientBuilder.addInterceptor(new NetworkAvailabilityInterceptor());
        okhttp3.OkHttpClient client = clientBuilder.build();
        retrofitBuilder.client(client);
        Gson converterGson = gson;
        if (converterGson == null) {
            throw new NullPointerException("gson == null");
        }
        retrofitBuilder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(converterGson));
        // build() requires a base URL; the property default above means one is always set.
        retrofit = retrofitBuilder.build();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
