/*
 * Keeps the request's URL and client settings, only logging its timeout and recording fallback
 * level 3. It applies while enabled with all three timeouts at 10000, and it handles errors caused
 * by an IOException.
 */
package app.net.queue.policy;

import app.net2.HttpRequest;
import app.net.error.HttpRequestException;
import app.net.queue.RetryController;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;

public class ChangeTimeoutPolicy extends SendPolicy {

    public ChangeTimeoutPolicy(RetryController policy, int tryCount) {
        super(policy, tryCount);
    }

    @Override
    public boolean isApplicable(HttpRequest request) {
        // Once tryCount and a positive multiplier have grown the timeouts past 10000, this returns
        // false.
        return isDefaultTimeout() && isEnabled();
    }

    @Override
    public void configure(HttpRequest request, OkHttpClient.Builder builder) {

    }

    @Override
    public void applyToRequest(HttpRequest request, Request.Builder builder) {
        request.logTag("change timeout send policy, timeout = " + timeout);
        request.recorder.setFallbackLevel(3);
    }

    @Override
    public boolean matchesError(HttpRequest request, HttpRequestException e) {
        return e.getCause() instanceof IOException;
    }
}
