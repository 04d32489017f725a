/*
 * Runs one request on a network pool thread: performs the HTTP call, then parses and delivers the
 * result, normally on the parser pool. ThreadPoolDispatcher creates one task per request taken
 * from its queue. The flow matches NetworkDispatcher's per-request steps, without queue polling or
 * thread release, and a SecurityException is posted as an error on its own path. parseAndDeliver
 * writes successful cacheable results to the disk cache under the request tag before posting them.
 */
package app.net.queue;

import android.net.TrafficStats;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import app.net2.HttpRequest;
import app.net2.HttpResponse2;
import app.net2.Logger2;
import app.cache2.CacheEntry;
import app.cache2.DiskCacheStore;
import app.net.error.ErrorReporter;
import app.net.error.HttpRequestException;
import app.net.executor.ThreadPoolManager;
import app.response.Response;

import java.util.concurrent.Executor;

@SuppressWarnings("rawtypes")
public class NetworkTask implements Runnable {
    public HttpRequest<?> request;
    public final NetworkRequestExecutor network;
    public CacheEntry cache;
    public final ExecutorDelivery delivery;

    /**
     * When null, parsing runs inline on the pool thread.
     */
    public final Executor executor;

    public NetworkTask(HttpRequest<?> request, NetworkRequestExecutor network,
            CacheEntry cache, ExecutorDelivery delivery) {
        this.request = request;
        this.network = network;
        this.cache = cache;
        this.delivery = delivery;

        executor = ThreadPoolManager.getInstance().parserPool;
    }

    @Override
    public void run() {
        // Taken when the task starts running, so elapsedMillis excludes any wait in the pool's
        // queue.
        long begin = SystemClock.elapsedRealtime();
        Response networkResponse = null;
        try {
            // The request's priority is applied to whichever pool thread runs the task.
            Process.setThreadPriority(request.threadPriority);
            request.recorder.markRequestStart();
            // The running thread's name is logged as a tag on the request.
            String name = Thread.currentThread().getName();
            request.logTag(name);
            Logger2.trace("NetworkThreadPool start to run %s, seq = %s", name, request.getSequence());

            // A request cancelled while waiting in the pool is finished without a network call.
            if (request.canceled) {
                request.finish("network-discard-cancelled");
                return;
            }
            TrafficStats.setThreadStatsTag(request.trafficTag);
            networkResponse = network.performRequest(request);
            request.logTag("network-http-complete");

            // revalidating is set in parseAndDeliver after a successful delivery, so a later
            // reused response is finished as not modified.
            if (networkResponse.reused && request.revalidating) {
                request.finish("not-modified");
                return;
            }

            // Moving the parse to the parser pool frees this network thread; the final copies feed
            // the anonymous runnable.
            if (executor != null) {
                final HttpRequest<?> capturedRequest = request;
                final Response capturedResponse = networkResponse;
                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (Logger2.enabled) {
                            Logger2.debug("http parse in thread %s", Thread.currentThread().getName());
                        }
                        parseAndDeliver(capturedRequest,
                                        capturedResponse);

                    }
                };
                executor.execute(myRunnable);
            } else {
                parseAndDeliver(request, networkResponse);
            }
        } catch (SecurityException e) {
            // A SecurityException, such as one from setThreadPriority, is printed when logging is
            // on and posted as an error.
            if (Logger2.enabled) {
                e.printStackTrace();
            }
            HttpRequestException securityError = new HttpRequestException(e);
            securityError.elapsedMillis = SystemClock.elapsedRealtime() - begin;
            delivery.postError(request, securityError);
        } catch (HttpRequestException request2) {
            request2.elapsedMillis = SystemClock.elapsedRealtime() - begin;
            request.finish(String.valueOf(request2));
            delivery.postError(request, request2);
        } catch (Exception e) {
            Logger2.error(e, "request url=%s,\nUnhandled exception %s", request.getUrlString(), e.toString());
            ErrorReporter.reportException(request, networkResponse, e);
            HttpRequestException httpRequestError = new HttpRequestException(e);
            httpRequestError.elapsedMillis = SystemClock.elapsedRealtime() - begin;
            delivery.postError(request, httpRequestError);
        }
    }

    /**
     * Delivers only when the parse succeeds and any decoder accepts the data; writes the cache
     * entry when caching is enabled, an entry exists and the tag is not empty; then marks the
     * request revalidating and posts the response.
     */
    @SuppressWarnings("unchecked")
    public final void parseAndDeliver(HttpRequest request, Response networkResponse) {
        try {
            request.recorder.markParseStart();
            HttpResponse2 response = request.parseResponse(networkResponse);
            request.logTag("network-parse-complete");
            Logger2.trace("parseHttpResponse seq = %d", request.getSequence());
            if (!response.isSuccess() || (request.decoder != null && !request.decoder.isValid(response.data))) {
                request.logTag("network-cache-not-write, not success response");
                request.setStatusCode(80020201);
                HttpRequestException error =
                        new HttpRequestException(networkResponse, "is SuccessData false!");
                delivery.postError(request, error);
                return;
            }
            if (!request.isCacheEnabled() || response.cacheEntry == null) {
                request.logTag("network-cache-not-write, no-cache request");
            } else {
                String cacheKey = request.getTag();
                if (TextUtils.isEmpty(cacheKey)) {
                    request.logTag("network-cache key is null!");
                } else {
                    ((DiskCacheStore) cache).put(cacheKey, response.cacheEntry);
                    request.logTag("network-cache-written");
                }
            }
            request.revalidating = true;
            delivery.postResponse(request, response);
        } catch (Exception e) {
            request.setStatusCode(80020201);
            Logger2.error(e, "request url=%s,\nUnhandled exception %s", request.getUrlString(), e.toString());
            ErrorReporter.reportException(request, networkResponse, e);
            // Unlike NetworkDispatcher, the wrapped error also carries the network response.
            HttpRequestException error = new HttpRequestException(e, networkResponse);
            delivery.postError(request, error);
        }
    }
}
