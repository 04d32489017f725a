package app.net.queue.policy;

import app.net2.HttpRequest;
import app.net.error.HttpRequestException;
import app.net.queue.RetryController;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** One more try of a request after any error, with the timeouts grown for the tryCount-th retry. */
public class RetrySendPolicy extends SendPolicy {

    public RetrySendPolicy(RetryController policy, int tryCount) {
        super(policy, tryCount);
    }

    @Override
    public void configure(HttpRequest request, OkHttpClient.Builder builder) {
    }

    @Override
    public boolean isApplicable(HttpRequest request) {
        return isEnabled();
    }

    @Override
    public void applyToRequest(HttpRequest request, Request.Builder builder) {
        request.logTag("retry send policy, timeout = " + timeout);
    }

    @Override
    public boolean matchesError(HttpRequest request, HttpRequestException e) {
        return true;
    }
}
