package app.image.fresco;

import app.net.b0_2;
import app.net.f0_2;
import app.net.l0;

import java.io.InputStream;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocketFactory;

import com.facebook.imagepipeline.producers.NetworkFetcher;

public class SslFallbackFetcher extends r.g.j.b.a.a {

    public SSLSocketFactory sslSocketFactory;
    public f0_2 okHttpClient;
    public f0_2 fallbackClient;

    public SslFallbackFetcher(f0_2 okHttpClient, SSLSocketFactory fallbackSslSocketFactory) {
        super(okHttpClient, okHttpClient.a_4.a());
        sslSocketFactory = fallbackSslSocketFactory;
        this.okHttpClient = okHttpClient;
        fallbackClient = null;
    }

    public final f0_2 getFallbackClient() {
        if (fallbackClient != null) {
            return fallbackClient;
        }

        synchronized ((SslFallbackFetcher.this)) {
            f0_2.b builder = new f0_2.b(okHttpClient);
            builder.a(sslSocketFactory);
            fallbackClient = new f0_2(builder);
        }
        return fallbackClient;
    }

    @Override
    public okhttp3.Call a(NetworkFetcher.Callback callback, l0 request) {
        final String HANDLE_BY_FALLBACK_CONSUMER = "fallbackToHttp";

        if (callback instanceof FallbackConsumer) {
            FallbackConsumer fallbackConsumer = (FallbackConsumer) callback;

            if (fallbackConsumer.retried) {
                return getFallbackClient().a(request);
            } else if (fallbackConsumer.fallbackToHttp) {
                b0_2.a builder = request.a_4.g();
                builder.e("http");

                b0_2 newUrl = builder.a();
                l0.a newRequestBuilder = new l0.a(request);
                newRequestBuilder.a(newUrl);

                newRequestBuilder.c_3.a(HANDLE_BY_FALLBACK_CONSUMER, "true");
                l0 newRequest = newRequestBuilder.a();

                return a_4.a(newRequest);

            }
        }

        return a_4.a(request);
    }

    @Override
    public void a(r.g.j.b.a.a.c fetchState, NetworkFetcher.Callback callback, l0 request) {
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
        public l0 request;
        public volatile boolean retried; // retry request with http-client having custom ssl-socket-factory
        public volatile boolean fallbackToHttp; // retry request over plain http

        public FallbackConsumer(r.g.j.b.a.a.c fetchState, NetworkFetcher.Callback callback, l0 request) {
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
