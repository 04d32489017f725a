package app.image.fresco;

import app.net.b0_2;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.InputStream;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocketFactory;

import com.facebook.imagepipeline.producers.NetworkFetcher;

public class SslFallbackFetcher extends r.g.j.b.a.a {

    public SSLSocketFactory sslSocketFactory;
    public OkHttpClient okHttpClient;
    public OkHttpClient fallbackClient;

    public SslFallbackFetcher(OkHttpClient okHttpClient, SSLSocketFactory fallbackSslSocketFactory) {
        super(okHttpClient, okHttpClient.a_4.a());
        sslSocketFactory = fallbackSslSocketFactory;
        this.okHttpClient = okHttpClient;
        fallbackClient = null;
    }

    public final OkHttpClient getFallbackClient() {
        if (fallbackClient != null) {
            return fallbackClient;
        }

        synchronized ((SslFallbackFetcher.this)) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder(okHttpClient);
            builder.a(sslSocketFactory);
            fallbackClient = new OkHttpClient(builder);
        }
        return fallbackClient;
    }

    @Override
    public okhttp3.Call a(NetworkFetcher.Callback callback, Request request) {
        final String HANDLE_BY_FALLBACK_CONSUMER = "fallbackToHttp";

        if (callback instanceof FallbackConsumer) {
            FallbackConsumer fallbackConsumer = (FallbackConsumer) callback;

            if (fallbackConsumer.retried) {
                return getFallbackClient().a(request);
            } else if (fallbackConsumer.fallbackToHttp) {
                b0_2.a builder = request.a_4.g();
                builder.e("http");

                b0_2 newUrl = builder.a();
                Request.Builder newRequestBuilder = new Request.Builder(request);
                newRequestBuilder.a(newUrl);

                newRequestBuilder.c_3.a(HANDLE_BY_FALLBACK_CONSUMER, "true");
                Request newRequest = newRequestBuilder.a();

                return a_4.a(newRequest);

            }
        }

        return a_4.a(request);
    }

    @Override
    public void a(r.g.j.b.a.a.c fetchState, NetworkFetcher.Callback callback, Request request) {
        if (callback instanceof FallbackConsumer) {
            super.a(fetchState, callback, request);
        } else {
            super.a(fetchState, new FallbackConsumer(fetchState, callback, request), request);
        }
    }

    /**
     * Either try rebuild a fallback http-client with custom ssl-socket-factory or use plain http client in case first try at downloading with
     * network client failed with an SSL-exception.
     *
     */
    public class FallbackConsumer implements NetworkFetcher.Callback {

        public r.g.j.b.a.a.c fetchState;
        public NetworkFetcher.Callback consumer;
        public Request request;
        public volatile boolean retried; // retry request with http-client having custom ssl-socket-factory
        public volatile boolean fallbackToHttp; // retry request over plain http

        public FallbackConsumer(r.g.j.b.a.a.c fetchState, NetworkFetcher.Callback callback, Request request) {
            this.fetchState = fetchState;
            this.consumer = callback;
            this.request = request;
            retried = false;
            fallbackToHttp = false;
        }

        @Override
        public void a(InputStream inputStream, int buffSize) {
            if (consumer != null) {
                consumer.a(inputStream, buffSize);
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            if (throwable != null && (throwable instanceof SSLException)) {
                if (!retried && !fallbackToHttp) {
                    // Received an SSLException and haven't tried with fallback-client yet
                    // Retry once with fallback-client
                    retried = true;
                    SslFallbackFetcher.this.a(fetchState, this, request);
                    return;
                }

                if (retried && !fallbackToHttp) {
                    // Fallback-client failed too: retry once over plain http
                    retried = false;
                    fallbackToHttp = true;
                    SslFallbackFetcher.this.a(fetchState, this, request);
                    return;
                }
            }

            if (consumer != null) {
                consumer.onFailure(throwable);
            }
        }

        @Override
        public void a() {
            if (consumer != null) {
                consumer.a();
            }
        }
    }
}
