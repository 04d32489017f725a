/*
 * Routes a request through a schedule system IP by rewriting its URL with
 * SystemIpScheduler.buildUrl. The scheme field forces http or https; any other value follows the
 * request's own URL. It matches errors caused by an IOException and any ResponseException, whether
 * thrown directly or as the cause.
 */
package app.net.queue.policy;

import app.net2.HttpRequest;
import app.net.error.HttpRequestException;
import app.net.error.ResponseException;
import app.net.queue.RetryController;
import app.net.queue.SystemIpScheduler;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;

public class ScheduleSystemPolicy extends SendPolicy {
    public String scheme = "";

    public ScheduleSystemPolicy(RetryController policy, String scheme) {
        super(policy, 0);
        this.scheme = scheme;
    }

    /** The scheme is left empty, so the request's own url decides between http and https. */
    public ScheduleSystemPolicy(RetryController policy, int tryCount) {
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
    public void applyToRequest(HttpRequest request, Request.Builder builder) {
        request.logTag("schedule system send policy");
        String url = request.getUrlString();
        boolean https = false;
        if ("https".equals(scheme)) {
            https = true;
        } else if ("http".equals(scheme)) {
            https = false;
        } else {
            https = url.startsWith("https://");
        }

        // May block while the IP list is first loaded.
        SystemIpScheduler.ResolvedUrl resolvedUrl = SystemIpScheduler.buildUrl(url, https);

        // A URL without an http or https prefix gives null, which leaves the URL and fallback
        // level unchanged.
        if (resolvedUrl != null) {
            builder.url(resolvedUrl.url);
            // A pipeIndex of 0, 1 or 3 gives fallback level 9, 10 or 12.
            request.recorder.setFallbackLevel(9 + resolvedUrl.pipeIndex);
        }
    }

    @Override
    public boolean matchesError(HttpRequest request, HttpRequestException e) {
        return e.getCause() instanceof IOException ||
                e instanceof ResponseException ||
                e.getCause() instanceof ResponseException;
    }
}
