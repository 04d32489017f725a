/*
 * Builds the OkHttpClient that an UploadApi keeps behind its lazy delegate. Connect, read and
 * write timeouts are each 30 seconds. It adds the nonce interceptor and then a signing interceptor
 * bound to the api's business.
 */
package app.upload.net;

import app.upload.nonce.NonceInterceptor;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

/**
 * Creates the HTTP client of an {@link UploadApi} with 30 second timeouts and the nonce and signing interceptors.
 */
public final class OkHttpClientFactory extends Lambda implements Function0 {
    public final UploadApi uploadApi;

    @Override
    public Object invoke() {
        OkHttpClient.Builder inner = new OkHttpClient.Builder();
        inner.connectTimeout(30L, TimeUnit.SECONDS);
        inner.readTimeout(30L, TimeUnit.SECONDS);
        inner.writeTimeout(30L, TimeUnit.SECONDS);
        // Interceptors run in the order they are added, so the r_id and de headers are already set
        // when the signing interceptor rewrites the URL.
        inner.addInterceptor(new NonceInterceptor());
        SigningInterceptor signInterceptor = new SigningInterceptor(this.uploadApi.business);
        inner.addInterceptor(signInterceptor);
        return inner.build();
    }

    public OkHttpClientFactory(UploadApi uploadApi) {
        super(0);
        this.uploadApi = uploadApi;
    }
}
