/*
 * Handles IOException failures on Wi-Fi when the stats monitor is ready; isApplicable always
 * returns false. Configuring requires the monitor to have a session and throws
 * NullPointerException otherwise. Sending only records fallback level 13.
 */
package app.net.queue.policy;

import app.net2.HttpRequest;
import app.net2.HttpManager;
import app.net.error.HttpRequestException;
import app.net.monitor.Monitor;
import app.net.pool.IdGenerator;
import app.net.queue.RetryController;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;

public class MultiLinkTurboPolicy extends SendPolicy {
    public MultiLinkTurboPolicy(RetryController policy, int tryCount) {
        super(policy, tryCount);
    }

    @Override
    public boolean isApplicable(HttpRequest request) {
        return false;
    }

    @Override
    public void configure(HttpRequest request, OkHttpClient.Builder builder) {
        // Throwing here aborts configuration for this attempt when no session exists.
        if (HttpManager.InstanceHolder.INSTANCE.statsListener.getSession() == null) {
            throw new NullPointerException();
        }
        request.logTag("no multiLinkNetwork, retry with default.");
    }

    @Override
    public void applyToRequest(HttpRequest request, Request.Builder builder) {
        request.recorder.setFallbackLevel(13);
    }

    @Override
    public boolean matchesError(HttpRequest request, HttpRequestException e) {
        boolean matches = e.getCause() instanceof IOException;
        if (matches) {
            Monitor monitor = HttpManager.InstanceHolder.INSTANCE.statsListener;
            boolean isEnabled = monitor != null && monitor.isReady();
            // Matches only when the cause is an IOException, the monitor exists and is ready, and
            // the receiver reports Wi-Fi. A ready monitor on mobile data gives false.
            boolean onlyWifi = isEnabled
                    && HttpManager.InstanceHolder.INSTANCE.connectivityReceiver.networkType == IdGenerator.NetworkType.WIFI;
            matches = isEnabled && onlyWifi;
        }
        if (matches) {
            Monitor monitor = HttpManager.InstanceHolder.INSTANCE.statsListener;
            monitor.getSession();
        }
        return matches;
    }
}
