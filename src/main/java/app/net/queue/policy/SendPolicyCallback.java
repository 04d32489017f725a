package app.net.queue.policy;

import app.net.HttpRequest;
import app.net.error.HttpRequestException;
import app.net.f0_2;
import app.net.l0;

public interface SendPolicyCallback {
    boolean matchesError(HttpRequest request, HttpRequestException e);
    boolean isApplicable(HttpRequest request);
    void configure(HttpRequest request, f0_2.b builder);
    void applyToRequest(HttpRequest request, l0.a builder);
}
