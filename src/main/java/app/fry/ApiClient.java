package app.fry;

import com.google.gson.Gson;

import app.network.interceptor.NetworkAvailabilityInterceptor;
import app.network.interceptor.SignatureInterceptor;
import app.network.interceptor.TimeoutInterceptor;

import retrofit2.Utils;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.google.gson.ExclusionStrategy;

/**
 * Every field is built once in the static block below, on first use of the class; if that block
 * throws, the class cannot be used afterwards.
 */
public final class ApiClient {
    public static final retrofit2.Retrofit retrofit;
    public static final Gson gson;
    public static final ExclusionStrategy exclusionStrategy;
    public static final Companion companion;
    static {
        companion = new Companion((DefaultConstructorMarker)null);
        // Skips any field that carries the k.b.a.a annotation; no class is ever skipped as a
        // whole.
        exclusionStrategy = (ExclusionStrategy)(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(com.google.gson.FieldAttributes field) {
                return field.a.getAnnotation(k.b.a.a.class) != null;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        });
        com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
        builder.m = true;
        builder.a(exclusionStrategy);
        gson = builder.a();
        retrofit2.Retrofit.Builder retrofitBuilder = new retrofit2.Retrofit.b();
        retrofitBuilder.a("https://api.example");
        okhttp3.OkHttpClient.Builder clientBuilder = new okhttp3.OkHttpClient.b();
        clientBuilder.a(new TimeoutInterceptor());
        clientBuilder.a(new SignatureInterceptor());
        clientBuilder.a(new NetworkAvailabilityInterceptor());
        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient(clientBuilder);
        // The same client is checked twice before it is stored in b.
        Utils.a(client, "client == null");
        Utils.a(client, "factory == null");
        retrofitBuilder.b = client;
        Gson converterGson = gson;
        if (converterGson == null) {
            throw new NullPointerException("gson == null");
        }
        // The factory is built on the gson from above, so the same field exclusion applies to it.
        retrofit2.converter.gson.GsonConverterFactory.a converterFactory = new retrofit2.converter.gson.GsonConverterFactory.create(converterGson);
        List<retrofit2.Converter.Factory> converterFactories = retrofitBuilder.d;
        Utils.a(converterFactory, "factory == null");
        converterFactories.add(converterFactory);
        retrofit = retrofitBuilder.a();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
