package app.net.queue.policy;

import app.net.HttpRequest;
import app.net.error.HttpRequestException;
import app.net.queue.RetryController;
import app.net.f0_2;
import app.net.l0;

public class DefaultSendPolicy extends SendPolicy {

    public DefaultSendPolicy(RetryController policy) {
        super(policy, 0);
    }

    @Override
    public void configure(HttpRequest request, f0_2.b builder) {

    }

    @Override
    public boolean isApplicable(HttpRequest request) {
        return isEnabled() && isDefaultTimeout();
    }

    @Override
    public void applyToRequest(HttpRequest request, l0.a builder) {
        request.logTag("default send policy, timeout = " + timeout);
    }

    @Override
    public boolean matchesError(HttpRequest request, HttpRequestException e) {
        return true;
    }
}
