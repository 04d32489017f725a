/*
 * Worker thread that takes requests from the network queue, performs each HTTP call through
 * NetworkRequestExecutor, and passes the result to parseAndDeliver, normally on the parser pool.
 * parseAndDeliver posts an error for an unsuccessful or invalid parse, writes cacheable results to
 * the disk cache under the request tag, and posts the response through ExecutorDelivery. In
 * non-blocking mode an idle poll asks the owning RequestQueue whether this thread may end, so the
 * pool can shrink. Setting quit and then interrupting the thread stops it and decrements the
 * queue's network thread count.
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

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("rawtypes")
public class NetworkDispatcher extends Thread {
    public final BlockingQueue<HttpRequest<?>> queue;

    public final NetworkRequestExecutor network;

    public final CacheEntry cache;

    public final ExecutorDelivery delivery;

    /**
     * Read only after an interrupt; without it an interrupt just restarts the loop.
     */
    public volatile boolean quit = false;

    /**
     * True makes the thread wait forever for work; false makes it poll, so an idle thread can be
     * released.
     */
    public boolean blocking = false;
    /**
     * How long a non-blocking poll waits before the thread asks to be released; with 20, a thread
     * idle for 20 seconds reaches releaseNetworkDispatcher.
     */
    public int pollTimeoutSeconds = 20;

    /**
     * When null, parsing runs inline on this thread instead of on the pool.
     */
    public final Executor executor;

    /**
     * The owning queue, which keeps the network thread count and decides in
     * releaseNetworkDispatcher whether this thread may end.
     */
    public RequestQueue pool;

    public NetworkDispatcher(
            RequestQueue requestQueue,
            BlockingQueue<HttpRequest<?>> queue,
            NetworkRequestExecutor network, 
            CacheEntry cache,
            ExecutorDelivery delivery,
            int threadPoolSize) {
        this.queue = queue;
        this.network = network;
        this.cache = cache;
        this.delivery = delivery;
        this.pool = requestQueue;
        executor = ThreadPoolManager.getInstance().parserPool;
        // The number passed as threadPoolSize only labels the thread.
        setName("NetworkDispatcher#" + threadPoolSize);

    }

    @Override
    public void run() {
        while (true) {

            // Reset on every pass because the previous request's priority is applied further down.
            Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);

            HttpRequest<?> request = null;
            // Taken again once a request arrives, so elapsedMillis on errors excludes time spent
            // waiting in the queue.
            long begin = SystemClock.elapsedRealtime();
            Response networkResponse = null;

            try {

                if (blocking) {
                    request = queue.take();
                } else {
                    request = queue.poll(pollTimeoutSeconds, TimeUnit.SECONDS);
                }

                if (request != null) {
                    begin = SystemClock.elapsedRealtime();
                    Logger2.trace("take seq = %d", request.getSequence());
                }
            } catch (InterruptedException e) {
                // An interrupt ends the thread only after quit is set; the count is lowered so the
                // queue knows one thread fewer is running.
                if (quit) {
                    pool.networkThreadCount.decrementAndGet();
                    return;
                }
                continue;
            }

            // Null means the poll timed out. If the queue releases this thread, run returns;
            // otherwise it keeps polling.
            if (request == null) {
                if (pool.releaseNetworkDispatcher(this)) {
                    if (Logger2.enabled) {
                        Logger2.debug("NetWorkDispatcher Can Die and Name is %s", getName());
                    }
                    return;
                } else {
                    if (Logger2.enabled) {
                        Logger2.debug("NetWorkDispatcher Can't Die and Name is %s", getName());
                    }
                }
            } else {
                try {
                    Process.setThreadPriority(request.threadPriority);
                    request.logTag("network-queue-take");

                    // Marked before the cancel check, so a cancelled request also records a start.
                    request.recorder.markRequestStart();

                    if (request.canceled) {
                        request.finish("network-discard-cancelled");
                        continue;
                    }

                    // Tags socket traffic from this thread with the request's tag.
                    TrafficStats.setThreadStatsTag(request.trafficTag);

                    networkResponse = network.performRequest(request);
                    request.logTag("network-http-complete");

                    // revalidating is set after a successful delivery in parseAndDeliver, so a
                    // later reused response for the same request is finished without parsing or
                    // delivering again.
                    if (networkResponse.reused && request.revalidating) {
                        request.finish("not-modified");
                    } else {
                        // Handing the parse to the pool frees this thread for the next request;
                        // the final copies are needed because request and networkResponse change
                        // on every pass.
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
                    }
                } catch (final HttpRequestException error) {
                    // Time is measured from when the request was taken, not from when the loop
                    // began waiting.
                    error.elapsedMillis = SystemClock.elapsedRealtime() - begin;
                    request.finish(String.valueOf(error));
                    delivery.postError(request, error);
                } catch (Exception e) {
                    Logger2.error(e, "request url=%s,\nUnhandled exception %s", request.getUrlString(), e.toString());
                    ErrorReporter.reportException(request, networkResponse, e);
                    HttpRequestException httpRequestError = new HttpRequestException(e);
                    httpRequestError.elapsedMillis = SystemClock.elapsedRealtime() - begin;
                    delivery.postError(request, httpRequestError);
                }

            }
        }
    }

    /**
     * A response is delivered only if the parse succeeds and the decoder, when one is set, accepts
     * the data. A decoder that extends ResponseParser without overriding isValid accepts
     * everything, so only isSuccess decides.
     */
    @SuppressWarnings("unchecked")
    public final void parseAndDeliver(HttpRequest request, Response networkResponse) {
        try {
            request.recorder.markParseStart();
            HttpResponse2 response = request.parseResponse(networkResponse);
            request.logTag("network-parse-complete");
            // A rejected response is not written to the cache and gets a status code of its own.
            if (!response.isSuccess() || (request.decoder != null && !request.decoder.isValid(response.data))) {
                request.logTag("network-cache-not-write, not success response");
                request.setStatusCode(80020201);
                HttpRequestException error =
                        new HttpRequestException(networkResponse, "is SuccessData false!");
                delivery.postError(request, error);
                return;
            }
            // Nothing is written unless caching is enabled for the request and the parse produced
            // a cache entry.
            if (!request.isCacheEnabled() || response.cacheEntry == null) {
                request.logTag("network-cache-not-write, no-cache request");
            } else {
                String cacheKey = request.getTag();
                // An empty or null tag has no cache key, so the write is skipped but the response
                // is still delivered.
                if (TextUtils.isEmpty(cacheKey)) {
                    request.logTag("network-cache key is null!");
                } else {
                    ((DiskCacheStore) cache).put(cacheKey, response.cacheEntry);
                    request.logTag("network-cache-written");
                }
            }
            // Set before posting, so a later reused response for this request is treated as not
            // modified in run.
            request.revalidating = true;
            delivery.postResponse(request, response);
        } catch (Exception e) {
            // Unlike the rejection above, the exception is also reported before the error is
            // posted.
            request.setStatusCode(80020201);
            Logger2.error(e, "request url=%s,\nUnhandled exception %s", request.getUrlString(), e.toString());
            ErrorReporter.reportException(request, networkResponse, e);
            HttpRequestException error = new HttpRequestException(e);
            delivery.postError(request, error);
        }
    }
}
