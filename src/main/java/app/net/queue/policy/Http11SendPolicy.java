/*
 * Matches errors caused by an IOException, but its isApplicable always returns false. Configuring
 * only logs, and the first send disables this instance and records fallback level 17.
 */
package app.net.queue.policy;

import app.net2.HttpRequest;
import app.net.error.HttpRequestException;
import app.net.queue.RetryController;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;

public class Http11SendPolicy extends SendPolicy {
    public Http11SendPolicy(RetryController policy, int tryCount) {
        super(policy, tryCount);
    }

    @Override
    public boolean isApplicable(HttpRequest request) {
        return false;
    }

    @Override
    public boolean matchesError(HttpRequest request, HttpRequestException e) {
        return e.getCause() instanceof IOException;
    }

    @Override
    public void configure(HttpRequest request, OkHttpClient.Builder builder) {
        request.logTag("http1.1 send policy");
    }

    @Override
    public void applyToRequest(HttpRequest request, Request.Builder builder) {
        // From here on, isEnabled on this instance returns false.
        this.disabled = 1;
        request.recorder.setFallbackLevel(17);
    }
}
