package app.net.queue.policy;

import app.net.HttpRequest;
import app.net.error.HttpRequestException;
import app.net.queue.RetryController;
import app.net.f0_2;
import app.net.l0;

import java.io.IOException;

public class ChangeTimeoutPolicy extends SendPolicy {

    public ChangeTimeoutPolicy(RetryController policy, int tryCount) {
        super(policy, tryCount);
    }

    @Override
    public boolean isApplicable(HttpRequest request) {
        return isDefaultTimeout() && isEnabled();
    }

    @Override
    public void configure(HttpRequest request, f0_2.b builder) {

    }

    @Override
    public void applyToRequest(HttpRequest request, l0.a builder) {
        request.logTag("change timeout send policy, timeout = " + timeout);
        request.chain.jumpTo(3);
    }

    @Override
    public boolean matchesError(HttpRequest request, HttpRequestException e) {
        return e.getCause() instanceof IOException;
    }
}
