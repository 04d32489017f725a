/*
 * Network fetcher that retries SSL failures in two steps. Each fetch is wrapped in a
 * FallbackConsumer. On a first SSLException it re-sends through a second client, built lazily from
 * the original with the fallback socket factory; on a second it re-sends over plain http with a
 * fallbackToHttp header. Any other failure, or an SSL failure after the http retry, goes to the
 * original callback, and send reads the consumer's flags to choose the client.
 */
package app.image.fresco;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;
import java.io.InputStream;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocketFactory;

import com.facebook.imagepipeline.producers.NetworkFetcher;

public class SslFallbackFetcher extends com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher {

    public SSLSocketFactory sslSocketFactory;
    public OkHttpClient okHttpClient;
    public OkHttpClient fallbackClient;
    /**
     * Set last in getFallbackClient and volatile, so a non-null value also makes fallbackClient
     * visible to threads taking the fast path.
     */
    public volatile SslFallbackFetcher fallbackFetcher;

    public SslFallbackFetcher(OkHttpClient okHttpClient, SSLSocketFactory fallbackSslSocketFactory) {
        super(okHttpClient, okHttpClient.dispatcher().executorService());
        sslSocketFactory = fallbackSslSocketFactory;
        this.okHttpClient = okHttpClient;
        fallbackClient = null;
    }

    public final OkHttpClient getFallbackClient() {
        if (fallbackFetcher != null) {
            return fallbackClient;
        }

        synchronized ((SslFallbackFetcher.this)) {
            if (fallbackFetcher == null) {
                OkHttpClient.Builder builder = okHttpClient.newBuilder();
                builder.sslSocketFactory(sslSocketFactory);
                fallbackClient = builder.build();
                // The fallback fetcher is reached only through fetchDirect, so its own fallback
                // wrapping is never used.
                fallbackFetcher = new SslFallbackFetcher(fallbackClient, sslSocketFactory);
            }
        }
        return fallbackClient;
    }

    /**
     * Sends the request through the client the consumer's retry state asks for: the fallback
     * client after an SSL failure, then plain http after a second one.
     */
    public void send(OkHttpNetworkFetchState fetchState, NetworkFetcher.Callback callback, Request request) {
        final String HANDLE_BY_FALLBACK_CONSUMER = "fallbackToHttp";

        if (callback instanceof FallbackConsumer) {
            FallbackConsumer fallbackConsumer = (FallbackConsumer) callback;

            if (fallbackConsumer.retried) {
                getFallbackClient();
                fallbackFetcher.fetchDirect(fetchState, callback, request);
                return;
            } else if (fallbackConsumer.fallbackToHttp) {
                HttpUrl.Builder builder = request.url().newBuilder();
                builder.scheme("http");

                HttpUrl newUrl = builder.build();
                Request.Builder newRequestBuilder = request.newBuilder();
                newRequestBuilder.url(newUrl);

                newRequestBuilder.addHeader(HANDLE_BY_FALLBACK_CONSUMER, "true");
                Request newRequest = newRequestBuilder.build();

                fetchDirect(fetchState, callback, newRequest);
                return;

            }
        }

        // Plain callbacks, and consumers with no flag set, use this fetcher's client.
        fetchDirect(fetchState, callback, request);
    }

    /** Fetches through this fetcher's own client, with no fallback of its own. */
    public void fetchDirect(OkHttpNetworkFetchState fetchState, NetworkFetcher.Callback callback, Request request) {
        super.fetchWithRequest(fetchState, callback, request);
    }

    @Override
    protected void fetchWithRequest(OkHttpNetworkFetchState fetchState, NetworkFetcher.Callback callback, Request request) {
        // Wraps a callback only once; retries from FallbackConsumer pass the consumer itself, so
        // its flags carry over.
        if (callback instanceof FallbackConsumer) {
            send(fetchState, callback, request);
        } else {
            send(fetchState, new FallbackConsumer(fetchState, callback, request), request);
        }
    }

    /**
     * Either try rebuild a fallback http-client with custom ssl-socket-factory or use plain http client in case first try at downloading with
     * network client failed with an SSL-exception.
     *
     */
    public class FallbackConsumer implements NetworkFetcher.Callback {

        public OkHttpNetworkFetchState fetchState;
        public NetworkFetcher.Callback consumer;
        public Request request;
        public volatile boolean retried; // retry request with http-client having custom ssl-socket-factory
        public volatile boolean fallbackToHttp; // retry request over plain http

        public FallbackConsumer(OkHttpNetworkFetchState fetchState, NetworkFetcher.Callback callback, Request request) {
            this.fetchState = fetchState;
            this.consumer = callback;
            this.request = request;
            retried = false;
            fallbackToHttp = false;
        }

        @Override
        public void onResponse(InputStream inputStream, int buffSize) throws IOException {
            if (consumer != null) {
                consumer.onResponse(inputStream, buffSize);
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            // The flags move from neither set, to retried, to fallbackToHttp. Once fallbackToHttp
            // is set both checks fail and the SSL error passes on, so each request is tried at
            // most three times.
            if (throwable != null && (throwable instanceof SSLException)) {
                if (!retried && !fallbackToHttp) {
                    // Received an SSLException and haven't tried with fallback-client yet
                    // Retry once with fallback-client
                    retried = true;
                    SslFallbackFetcher.this.fetchWithRequest(fetchState, this, request);
                    return;
                }

                if (retried && !fallbackToHttp) {
                    // Fallback-client failed too: retry once over plain http
                    retried = false;
                    fallbackToHttp = true;
                    SslFallbackFetcher.this.fetchWithRequest(fetchState, this, request);
                    return;
                }
            }

            if (consumer != null) {
                consumer.onFailure(throwable);
            }
        }

        @Override
        public void onCancellation() {
            if (consumer != null) {
                consumer.onCancellation();
            }
        }
    }
}
