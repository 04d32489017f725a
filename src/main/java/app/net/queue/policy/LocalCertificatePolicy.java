/*
 * Retries after an SSL failure using the socket factory and trust manager from HttpStack, loading
 * them on first use. It matches errors caused by an SSLException, and isApplicable always returns
 * false. Sending only logs and records fallback level 1.
 */
package app.net.queue.policy;

import app.net2.HttpRequest;
import app.net.error.HttpRequestException;
import app.httpdns.HttpStack;
import app.net.queue.RetryController;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocketFactory;

public class LocalCertificatePolicy extends SendPolicy {

    public LocalCertificatePolicy(RetryController policy, int tryCount) {
        super(policy, tryCount);
    }

    @Override
    public void configure(HttpRequest request, OkHttpClient.Builder builder) {
        if (HttpStack.sslSocketFactory == null) {
            HttpStack.loadSslFactory();
        }

        SSLSocketFactory factory = HttpStack.sslSocketFactory;

        // If loading produced no factory, the client keeps its default TLS setup.
        if (factory != null) {
            builder.sslSocketFactory(factory, HttpStack.trustManager);
        }
    }

    @Override
    public boolean isApplicable(HttpRequest request) {
        return false;
    }

    @Override
    public void applyToRequest(HttpRequest request, Request.Builder builder) {
        request.logTag("local certificate send policy");
        request.recorder.setFallbackLevel(1);
    }

    @Override
    public boolean matchesError(HttpRequest request, HttpRequestException e) {
        return e.getCause() instanceof SSLException;
    }
}
