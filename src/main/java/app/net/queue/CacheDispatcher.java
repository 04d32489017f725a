/*
 * Runs on its own thread, taking requests from the cache queue and deciding for each one whether
 * to answer from the disk cache, pass it on to the network queue, or post an error response.
 * Cached bodies are parsed and delivered on the shared parser pool, so this loop only looks up
 * entries and routes requests. The store is initialized at the start of run, before any lookup.
 * Lookups use the request tag, the same key that NetworkDispatcher and NetworkTask write cache
 * entries under. A request in ONLY_CACHE mode is never put on the network queue; every branch for
 * that mode either parses the cached entry or posts an error.
 */
package app.net.queue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.net2.HttpRequest;
import app.net2.HttpResponse2;
import app.net2.Logger2;
import app.net2.HttpManager;
import app.cache2.BooleanCallback;
import app.cache2.CacheEntry;
import app.cache2.DiskCacheStore;
import app.cache2.LongCallback;
import app.net.error.ErrorReporter;
import app.net.error.HttpRequestException;
import app.net.executor.ThreadPoolManager;
import app.response.Response;

import java.net.HttpURLConnection;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;

/**
 * Every use of the cache casts it to DiskCacheStore, so the CacheEntry passed to the constructor
 * must be one, or the first cast in run throws.
 */
public class CacheDispatcher extends Thread {
    public final BlockingQueue<HttpRequest<?>> cacheQueue;
    public final BlockingQueue<HttpRequest<?>> networkQueue;
    public final CacheEntry cache;
    public final ExecutorDelivery delivery;
    /**
     * Cleared only when a take or a put is interrupted, which ends the loop in run.
     */
    public volatile boolean running = true;
    /**
     * The parser pool that runs parseAndDeliverCacheEntry, keeping parsing off the dispatcher
     * thread.
     */
    public final Executor executor;

    public CacheDispatcher(BlockingQueue<HttpRequest<?>> cacheQueue,
            BlockingQueue<HttpRequest<?>> networkQueue, CacheEntry cache2, ExecutorDelivery notifier) {
        this.cacheQueue = cacheQueue;
        this.networkQueue = networkQueue;
        this.cache = cache2;
        this.delivery = notifier;
        executor = ThreadPoolManager.getInstance().parserPool;
        // Maximum priority so cache lookups are routed ahead of other work.
        this.setPriority(Thread.MAX_PRIORITY);
        this.setName("CacheDispatcher");
    }

    public void run() {
        ((DiskCacheStore) this.cache).initialize();
        while (running) {
            try {
                // Blocks until a request arrives; an interrupt here lands in the catch at the
                // bottom and stops the loop.
                final HttpRequest<?> request = this.cacheQueue.take();
                request.logTag("cache-queue-take");
                // A canceled request is finished without touching the cache.
                if (request.canceled) {
                    request.finish("cache-discard-canceled");
                } else {
                    final String cacheKey = request.getTag();
                    final CacheEntry.Metadata entry = ((DiskCacheStore) this.cache).get(cacheKey,
                            request.isTextResponse());

                    // Three cases: no entry goes to handleCacheMiss; when idleTimeout is positive
                    // and the entry's maxAge is below it, handleCacheHit treats it as globally
                    // expired; otherwise the entry's own expiry decides. For example, with
                    // idleTimeout 1000 an entry with maxAge 400 goes to handleCacheHit, while with
                    // idleTimeout 0 the comparison is skipped and the entry falls through to
                    // isExpired.
                    if (entry == null) {
                        handleCacheMiss(request);
                    } else if (HttpManager.InstanceHolder.INSTANCE.idleTimeout > 0
                            && entry.maxAge < HttpManager.InstanceHolder.INSTANCE.idleTimeout) {
                        handleCacheHit(request, entry, cacheKey);
                    } else {
                        request.logTag("cache-hit");
                        // One runnable serves the three branches below that answer from cache: a
                        // fresh entry, a stale entry in ONLY_CACHE mode, and a stale entry with no
                        // network.
                        final Runnable myRunnable = new Runnable() {
                            @Override
                            public void run() {
                                if (Logger2.enabled) {
                                    Logger2.debug("http parse in thread %s", Thread.currentThread().getName());
                                }
                                parseAndDeliverCacheEntry(request, entry);
                            }
                        };
                        // Expiry is judged against the time the request was made, not the time it
                        // was taken from the queue.
                        if (!entry.isExpired(request.requestTime)) {
                            request.logTag("cache-hit not expired");
                            executor.execute(myRunnable);
                        } else {
                            boolean onlyCache = request.cacheMode == HttpRequest.CacheMode.ONLY_CACHE;

                            // ONLY_CACHE may not use the network, so a stale entry is still parsed
                            // and delivered rather than dropped.
                            if (onlyCache) {
                                if (Logger2.enabled) {
                                    Logger2.debug("cache expired but only cache, try to parse response and deliver!");
                                }
                                request.logTag("cache expired but only_cache, try to parse response and deliver!");
                                executor.execute(myRunnable);
                            } else {
                                // Stays false when there is no active network or its info is null,
                                // so the stale entry is served instead.
                                boolean hasNetwork = false;
                                try {
                                    ConnectivityManager cm = (ConnectivityManager) HttpManager.InstanceHolder.INSTANCE.context
                                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                                    NetworkInfo info = cm.getActiveNetworkInfo();
                                    if (info != null) {
                                        hasNetwork = info.isAvailable();
                                    }
                                } catch (Exception e) {
                                    // a failed lookup counts as no network
                                }
                                // With a network, the stale entry is not parsed at all and the
                                // request is fetched fresh.
                                if (hasNetwork) {
                                    request.logTag("cache expired and has network and not only cache so no need to parse the cache data, just put into network queue!");
                                    this.networkQueue.put(request);
                                } else {
                                    request.logTag("cache expired and not only cache, but no network!");
                                    executor.execute(myRunnable);
                                }
                            }
                        }
                    }
                }
            } catch (InterruptedException e) {
                // Also reached when a put to the network queue is interrupted; the request being
                // routed then goes nowhere and the loop ends.
                running = false;
            }
        }
    }

    /**
     * Called when the entry is older than the global idle limit; the key is touched first in both
     * branches. ONLY_CACHE gets an error response marked intermediate and from cache, with its own
     * status code, and any other mode is sent to the network queue.
     */
    public final void handleCacheHit(HttpRequest<?> request, CacheEntry.Metadata entry,
                                String cacheKey) throws InterruptedException {
        ((DiskCacheStore) cache).touch(cacheKey);
        if (request.cacheMode == HttpRequest.CacheMode.ONLY_CACHE) {
            request.logTag(new StringBuilder().append("cache-hit but global expired! only cache post error and serverDate:")
                    .append(entry.maxAge).toString());
            HttpResponse2<?> noCache = HttpResponse2
                    .error(new HttpRequestException("only cache,and global expired!"), -1);
            noCache.intermediate = true;
            request.recorder.setFromCache(true);
            request.setStatusCode(80020302);
            this.delivery.postResponse(request, noCache);
        } else {
            request.logTag(new StringBuilder().append("cache-hit but global expired! put in net queue and serverDate:")
                    .append(entry.maxAge).toString());
            this.networkQueue.put(request);
        }
    }

    /**
     * ONLY_CACHE with no entry gets an error response marked intermediate and from cache, with a
     * status code of its own, distinct from the one handleCacheHit sets; any other mode goes to
     * the network queue.
     */
    public final void handleCacheMiss(HttpRequest<?> request) throws InterruptedException {
        request.logTag("cache-miss");
        if (request.cacheMode == HttpRequest.CacheMode.ONLY_CACHE) {
            HttpResponse2<?> noCache = HttpResponse2.error(new HttpRequestException("only cache,but no cache!"), -1);
            Logger2.trace("only cache but no cache, seq = %d", request.getSequence());
            noCache.intermediate = true;
            request.recorder.setFromCache(true);
            request.setStatusCode(80020301);
            this.delivery.postResponse(request, noCache);
        } else {
            this.networkQueue.put(request);
            Logger2.trace("cache miss, request network, seq = %d", request.getSequence());
        }
    }

    /**
     * Runs on the parser pool. A parse failure sends a non ONLY_CACHE request to the network queue
     * and posts an error for ONLY_CACHE; otherwise the parsed response is posted, even when it is
     * null.
     */
    private void parseAndDeliverCacheEntry(HttpRequest<?> request, CacheEntry.Metadata entry) {
        request.logTag("cache-hit parse begin");
        Response response = null;
        HttpResponse2 httpResponse;
        try {
            // An entry with no data but an etag is rebuilt from the etag and the stored size
            // through the other Response constructor; every other entry is built from its data.
            // Both use status 200 with the stored headers.
            if (entry.data == null && entry.etag != null) {
                response = new Response(HttpURLConnection.HTTP_OK, entry.etag, entry.responseHeaders, false, -1L, entry.size, null, null, null, null);
            } else {
                response = new Response(HttpURLConnection.HTTP_OK, entry.data, entry.responseHeaders, false, -1L, null, null, null, null);
            }
            httpResponse = request.parseResponse(response);
        } catch (Exception e) {
            request.logTag("cache-hit but parse with exception");
            // Reported before either branch, so every parse failure is recorded whatever the mode.
            ErrorReporter.reportException(request, response, e);
            if (request.cacheMode != HttpRequest.CacheMode.ONLY_CACHE) {
                request.logTag("cache-hit but parse exception, mode is not only_cache,so put into network queue!");
                try {
                    this.networkQueue.put(request);
                    return;
                } catch (InterruptedException e1) {
                    request.finish("cache-hit and parse exception, add to network queue interrupted");
                    // This interrupts the dispatcher thread, not the pool thread running this
                    // method, so the dispatcher's pending take throws and its loop ends.
                    this.interrupt();
                    return;
                }
            }
            request.logTag("cache-hit but parse exception, mode is only_cache,so post error response!");
            HttpResponse2<?> parseExceptionResponse
                    = HttpResponse2.error(new HttpRequestException(e, response), -1);
            // The same status code that NetworkDispatcher and NetworkTask set when parsing fails.
            request.setStatusCode(80020201);
            parseExceptionResponse.intermediate = true;
            request.recorder.setFromCache(true);
            this.delivery.postResponse(request, parseExceptionResponse);
            return;
        }
        request.logTag("cache-hit parsed success");
        if (httpResponse != null) {
            httpResponse.intermediate = true;
            request.recorder.setFromCache(true);
            // The time the entry was cached is handed to a body that implements LongCallback; a
            // body that is also a BooleanCallback then gets onFlag(true).
            final long tempFixOneServerTimetemp = entry.cachedAt;
            if (httpResponse.data != null && (httpResponse.data instanceof LongCallback)) {
                if (Logger2.enabled) {
                    Logger2.debug("Response setCacheTimestame:" + tempFixOneServerTimetemp);
                }
                ((LongCallback) httpResponse.data).onValue(tempFixOneServerTimetemp);
                if (httpResponse.data instanceof BooleanCallback) {
                    ((BooleanCallback) httpResponse.data).onFlag(true);
                }
            }
        }
        // Reached with a null httpResponse as well; only the cache marking above is skipped.
        this.delivery.postResponse(request, httpResponse);
    }
}
