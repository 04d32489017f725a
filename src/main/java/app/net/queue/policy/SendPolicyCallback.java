package app.net.queue.policy;

import app.net.HttpRequest;
import app.net.error.HttpRequestException;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public interface SendPolicyCallback {
    boolean matchesError(HttpRequest request, HttpRequestException e);
    boolean isApplicable(HttpRequest request);
    void configure(HttpRequest request, OkHttpClient.Builder builder);
    void applyToRequest(HttpRequest request, Request.Builder builder);
}
