package app.net.queue.policy;

import app.net.HttpRequest;
import app.net.error.HttpRequestException;
import app.net.queue.RetryController;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class DefaultSendPolicy extends SendPolicy {

    public DefaultSendPolicy(RetryController policy) {
        super(policy, 0);
    }

    @Override
    public void configure(HttpRequest request, OkHttpClient.Builder builder) {

    }

    @Override
    public boolean isApplicable(HttpRequest request) {
        return isEnabled() && isDefaultTimeout();
    }

    @Override
    public void applyToRequest(HttpRequest request, Request.Builder builder) {
        request.logTag("default send policy, timeout = " + timeout);
    }

    @Override
    public boolean matchesError(HttpRequest request, HttpRequestException e) {
        return true;
    }
}
