/*
 * Gateway variant whose isApplicable and matchesError always return false. Configuring it clears
 * compGet on the request and disables this instance. Sending only logs and records fallback level
 * 16, leaving the URL unchanged.
 */
package app.net.queue.policy;

import app.net2.HttpRequest;
import app.net2.Logger2;
import app.net.error.HttpRequestException;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class GatewayFallbackPolicy extends SendPolicy {

    protected GatewayFallbackPolicy() {
        super(null, 0);
    }

    @Override
    public void configure(HttpRequest request, OkHttpClient.Builder builder) {
        request.compGet = false;
        // Any nonzero value makes isEnabled return false from now on.
        disabled = 1;
    }

    @Override
    public boolean isApplicable(HttpRequest request) {
        return false;
    }

    @Override
    public boolean matchesError(HttpRequest request, HttpRequestException e) {
        return false;
    }

    @Override
    public void applyToRequest(HttpRequest request, Request.Builder builder) {
        if (Logger2.enabled) {
            request.logTag(new StringBuilder("Gateway fallback send policy. compget = ")
                    .append(request.compGet)
                    .append(", timeout = ")
                    .append(timeout).toString());
        }

        request.recorder.setFallbackLevel(16);
    }
}
