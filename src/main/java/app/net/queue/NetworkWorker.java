/*
 * Runs one request on a background thread. It checks for cancellation, tags the thread's traffic,
 * calls the network executor, then parses the result and hands it to ExecutorDelivery. Parse
 * failures and network failures both end in postError; failures thrown during the network call
 * also carry the elapsed time since run began.
 */
package app.net.queue;

import android.net.TrafficStats;
import android.os.Process;
import android.os.SystemClock;

import app.net.error.ErrorReporter;
import app.net.error.HttpRequestException;
import app.net2.HttpRequest;
import app.net2.HttpResponse2;
import app.net2.Logger2;
import app.response.Response;

public class NetworkWorker implements Runnable {
    public HttpRequest<?> request;
    public final NetworkRequestExecutor network;
    public final ExecutorDelivery delivery;

    public NetworkWorker(
            HttpRequest<?> request,
            NetworkRequestExecutor network,
            ExecutorDelivery delivery) {
        this.request = request;
        this.network = network;
        this.delivery = delivery;
    }

    /**
     * Parsing runs on the calling thread. Any exception from parsing or from postResponse is
     * logged, reported with the raw response and posted as an error, so it does not reach run's
     * catch blocks.
     */
    public final void processNetworkResponse(
            HttpRequest<?> request, Response response) {
        try {
            HttpResponse2<?> networkResponse = request.parseResponse(response);
            request.logTag("pingback-parse-complete");
            request.delivered = true;
            delivery.postResponse(request, networkResponse);
        } catch (Exception exception) {
            Logger2.logException(exception, "request url=%s,\nUnhandled exception %s", request.getUrlString(), exception.toString());
            ErrorReporter.reportException(request, response, exception);
            delivery.postError(request, new HttpRequestException(exception));
        }
    }

    @Override
    public void run() {
        try {
            // Lowering the priority can throw SecurityException; it is printed only when logging
            // is enabled and the request still runs.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        } catch (SecurityException e) {
            if (Logger2.enabled) {
                e.printStackTrace();
            }
        }
        // Start point for the elapsed time stored on errors.
        long startTimeMs = SystemClock.elapsedRealtime();
        Response response = null;
        try {
            request.logTag("pingback-queue-take");
            // if the request has been canceled, don't bother dispatching it.
            if (request.canceled) {
                request.finish("pingback-discard-cancelled");
                return;
            }
            // tag the request.
            TrafficStats.setThreadStatsTag(request.trafficTag);
            // The tag set just before this call attributes this thread's socket traffic to the
            // request's trafficTag.
            response = network.performRequest(request);
            request.logTag("pingback-http-complete");
            // parse the pingback here on the worker thread.
            processNetworkResponse(request, response);
        } catch (HttpRequestException han) {
            // A network HttpRequestException gets the elapsed time and goes through the request's
            // interceptError before being posted; other exceptions are logged, reported and
            // wrapped, with response still null when performRequest itself threw.
            han.elapsedMillis = SystemClock.elapsedRealtime() - startTimeMs;
            request.interceptError(han);
            delivery.postError(request, han);
        } catch (Exception exception) {
            Logger2.logException(exception, "request url=%s,\nUnhandled exception %s", request.getUrlString(), exception.toString());
            ErrorReporter.reportException(request, response, exception);
            HttpRequestException error = new HttpRequestException(exception);
            error.elapsedMillis = SystemClock.elapsedRealtime() - startTimeMs;
            delivery.postError(request, error);
        }
    }
}
