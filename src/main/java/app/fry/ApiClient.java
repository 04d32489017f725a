package app.fry;

import com.google.gson.Gson;

import app.network.interceptor.NetworkAvailabilityInterceptor;
import app.network.interceptor.SignatureInterceptor;
import app.network.interceptor.TimeoutInterceptor;

import j0.j0_2;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import r.i.b.a;

/**
 * Every field is built once in the static block below, on first use of the class; if that block
 * throws, the class cannot be used afterwards.
 */
public final class ApiClient {
    public static final j0.f0_2 retrofit;
    public static final Gson gson;
    public static final a exclusionStrategy;
    public static final Companion companion;
    static {
        companion = new Companion((DefaultConstructorMarker)null);
        // Skips any field that carries the k.b.a.a annotation; no class is ever skipped as a
        // whole.
        exclusionStrategy = (a)(new a() {
            @Override
            public boolean a(r.i.b.b field) {
                return field.a.getAnnotation(k.b.a.a.class) != null;
            }

            @Override
            public boolean a(Class<?> clazz) {
                return false;
            }
        });
        r.i.b.e builder = new r.i.b.e();
        builder.m = true;
        builder.a(exclusionStrategy);
        gson = builder.a();
        j0.f0_2.b retrofitBuilder = new j0.f0_2.b();
        retrofitBuilder.a("https://api.example");
        d0.f0_2.b clientBuilder = new d0.f0_2.b();
        clientBuilder.a(new TimeoutInterceptor());
        clientBuilder.a(new SignatureInterceptor());
        clientBuilder.a(new NetworkAvailabilityInterceptor());
        d0.f0_2 client = new d0.f0_2(clientBuilder);
        // The same client is checked twice before it is stored in b.
        j0_2.a(client, "client == null");
        j0_2.a(client, "factory == null");
        retrofitBuilder.b = client;
        Gson converterGson = gson;
        if (converterGson == null) {
            throw new NullPointerException("gson == null");
        }
        // The factory is built on the gson from above, so the same field exclusion applies to it.
        j0.k0.a.a converterFactory = new j0.k0.a.a(converterGson);
        List<j0.j.a> converterFactories = retrofitBuilder.d;
        j0_2.a(converterFactory, "factory == null");
        converterFactories.add(converterFactory);
        retrofit = retrofitBuilder.a();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
