/*
 * Retries an HTTPS request over plain HTTP after a failure caused by an IOException, changing only
 * the scheme and recording fallback level 2. It applies while enabled with default timeouts.
 */
package app.net.queue.policy;

import app.net2.HttpRequest;
import app.net.error.HttpRequestException;
import app.net.queue.RetryController;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;

public class FallbackToHttpPolicy extends SendPolicy {
    public FallbackToHttpPolicy(RetryController policy, int tryCount) {
        super(policy, tryCount);
    }

    @Override
    public void configure(HttpRequest request, OkHttpClient.Builder builder) {

    }

    @Override
    public boolean isApplicable(HttpRequest request) {
        return isEnabled() && isDefaultTimeout();
    }

    @Override
    public boolean matchesError(HttpRequest request, HttpRequestException e) {
        return request.isHttps() && e.getCause() instanceof IOException;
    }

    @Override
    public void applyToRequest(HttpRequest request, Request.Builder builder) {
        request.logTag("fallback to http retry");
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http").append(request.getUrlString().substring(5));
        builder.url(urlBuilder.toString());
        request.recorder.setFallbackLevel(2);
    }
}
