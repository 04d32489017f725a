package app.net.queue.policy;

import app.net.HttpRequest;
import app.net.error.HttpRequestException;
import app.net.queue.RetryController;
import app.net.f0_2;
import app.net.l0;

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
    public void configure(HttpRequest request, f0_2.b builder) {
        request.logTag("http1.1 send policy");
    }

    @Override
    public void applyToRequest(HttpRequest request, l0.a builder) {
        this.disabled = 1;
        request.chain.jumpTo(17);
    }
}
