/*
 * Accepts requests, sorts them into three priority queues and manages the threads that drain them.
 * addRequest sends noCache requests to noCacheQueue and uncacheable ones to networkQueue.
 * Cacheable requests go to cacheQueue unless another request with the same tag is in flight; then
 * they wait in waitingRequests until finish releases them. Dispatcher threads exist only after
 * restart, which stops and recreates them. Without direct dispatch, network threads grow in
 * addRequest and shrink through releaseNetworkDispatcher, counted by networkThreadCount.
 */
package app.net.queue;

import android.os.Handler;
import android.os.Looper;

import app.cache2.CacheEntry;
import app.net2.HttpRequest;
import app.net2.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestQueue {
    /**
     * Used for generating monotonically-increasing sequence numbers for requests.
     */
    public AtomicInteger requestSequence = new AtomicInteger();
    public final CacheEntry cache;
    public final NetworkRequestExecutor network;

    /**
     * Recreated on each restart; the old one is stopped through its running flag.
     */
    public CacheDispatcher cacheDispatcher;

    /**
     * The network dispatchers.
     */
    public List<NetworkDispatcher> networkDispatchers;

    /**
     * Requests waiting for an in-flight request with the same cache key.
     */
    public final Map<String, Queue<HttpRequest<?>>> waitingRequests = new HashMap<String, Queue<HttpRequest<?>>>();

    /**
     * Holds each request accepted by addRequest until finish removes it; its lock also guards
     * thread growth in addRequest.
     */
    public final Set<HttpRequest<?>> inFlightRequests = new HashSet<HttpRequest<?>>();

    public final PriorityBlockingQueue<HttpRequest<?>> cacheQueue = new PriorityBlockingQueue<HttpRequest<?>>();

    public final PriorityBlockingQueue<HttpRequest<?>> networkQueue = new PriorityBlockingQueue<HttpRequest<?>>();

    /**
     * Drained by the PingbackDispatcher created in restart.
     */
    public final PriorityBlockingQueue<HttpRequest<?>> noCacheQueue = new PriorityBlockingQueue<HttpRequest<?>>();

    /**
     * Response delivery mechanism.
     */
    public final ExecutorDelivery responseDelivery;
    /**
     * Recreated on each restart; the old one is stopped through its quit flag.
     */
    public PingbackDispatcher noCacheDispatcher;
    /**
     * Counts live NetworkDispatchers; the value after each increment is passed to the new
     * NetworkDispatcher.
     */
    public AtomicInteger networkThreadCount = new AtomicInteger(0);
    public final int maxThreads, coreThreads;
    /**
     * Multiplies the thread count in releaseNetworkDispatcher's comparison against queued
     * requests.
     */
    public int threadFactor = 1;
    /**
     * When true, a single ThreadPoolDispatcher drains networkQueue and addRequest adds no
     * NetworkDispatchers.
     */
    public boolean useDirectDispatch = false;
    public ThreadPoolDispatcher directDispatcher = null;

    /**
     * Creates the worker pool. Processing will not begin until {@link RequestQueue#restart()} is called.
     *
     * @param cache   A Cache to use for persisting pingbacks.
     * @param network A network executor for processing requests.
     */
    public RequestQueue(CacheEntry cache, NetworkRequestExecutor network, int maxThreads, int coreThreads, boolean useDirectDispatch) {
        this.cache = cache;
        this.network = network;
        networkDispatchers = Collections.synchronizedList(new ArrayList<NetworkDispatcher>());
        responseDelivery = new ExecutorDelivery(new Handler(Looper.getMainLooper()));
        this.maxThreads = maxThreads;
        this.coreThreads = coreThreads;
        this.useDirectDispatch = useDirectDispatch;
    }

    /**
     * Reads the thread count and queue size without locking, so the answer reflects a moment's
     * snapshot.
     */
    public final boolean shouldAddNetworkThread() {
        int curThreadNum = networkThreadCount.intValue();
        int requNum = networkQueue == null ? 0 : networkQueue.size();
        boolean isNeedAdd = false;
        // A thread is added when below coreThreads with any request queued, or below maxThreads
        // with more queued requests than threads. For example, with core 2 and max 6: 3 threads
        // and 5 queued gives true, 3 threads and 2 queued gives false.
        if ((curThreadNum < coreThreads && requNum > 0) || (curThreadNum < maxThreads && curThreadNum < requNum)
        ) {
            isNeedAdd = true;
        }
        if (Logger2.enabled) {
            if (isNeedAdd) {
                Logger2.logDebug("RequestQueue-> add new thread. curThreadNum:%s,requNum:%s", curThreadNum, requNum);
            } else {
                Logger2.logDebug("RequestQueue-> don't add new thread. curThreadNum:%s,requNum:%s", curThreadNum, requNum);
            }
        }
        return isNeedAdd;
    }

    public final void addNetworkDispatcher() {
        // Create a network dispatcher (and its thread).
        NetworkDispatcher networkDispatcher = new NetworkDispatcher(this, networkQueue, network, cache, responseDelivery, networkThreadCount.incrementAndGet());
        networkDispatchers.add(networkDispatcher);
        // Dispatchers created while the count is within coreThreads are marked blocking, and
        // releaseNetworkDispatcher never lets a blocking one go.
        if (networkThreadCount.intValue() <= coreThreads) {
            networkDispatcher.blocking = true;
        }
        networkDispatcher.start();
        if (Logger2.enabled) {
            Logger2.logDebug("RequestQueue->current Thread num:%s", networkThreadCount.intValue());
        }
    }

    /**
     * Starts the dispatchers in this queue.
     */
    public void restart() {
        // Stop the running dispatchers.
        if (cacheDispatcher != null) {
            // Old dispatchers are signalled through their flags and interrupted; nothing waits for
            // them to exit before replacements start.
            cacheDispatcher.running = false;
            cacheDispatcher.interrupt();
        }

        if (noCacheDispatcher != null) {
            noCacheDispatcher.quit = true;
            noCacheDispatcher.interrupt();
        }

        for (int i = 0; i < networkDispatchers.size(); i++) {
            if (networkDispatchers.get(i) != null) {
                NetworkDispatcher networkDispatcher = networkDispatchers.get(i);
                networkDispatcher.quit = true;
                networkDispatcher.interrupt();
            }
        }
        networkDispatchers.clear();

        if (directDispatcher != null) {
            directDispatcher.quit = true;
            directDispatcher.interrupt();
        }

        // Create the dispatchers and start them.
        cacheDispatcher = new CacheDispatcher(cacheQueue, networkQueue, cache, responseDelivery);
        // The new dispatchers share the same queues and delivery, so requests already queued are
        // picked up by the new threads.
        cacheDispatcher.start();

        noCacheDispatcher = new PingbackDispatcher(noCacheQueue, network, responseDelivery);
        noCacheDispatcher.start();


        // Direct mode uses one ThreadPoolDispatcher for networkQueue; otherwise one
        // NetworkDispatcher starts here and addRequest adds more on demand.
        if (useDirectDispatch) {
            directDispatcher = new ThreadPoolDispatcher(networkQueue, network, cache, responseDelivery);
            directDispatcher.start();
        } else {
            addNetworkDispatcher();
        }
    }

    /**
     * 释放一个网络分发线程
     */
    public synchronized boolean releaseNetworkDispatcher(NetworkDispatcher dispatcher) {
        int requCount = networkQueue == null ? 0 : networkQueue.size();
        int curThreadCount = networkThreadCount.intValue();
        if (Logger2.enabled) {
            Logger2.logDebug("RequestQueue->requCount:%s,curThreadCount:%s,dispatch is core:%s", requCount + "", curThreadCount + "", dispatcher.blocking + "");
        }
        // Returns false, keeping the thread, for blocking dispatchers or while threads times
        // threadFactor is at most the queued count. For example, 4 threads, factor 1 and 4 queued
        // keeps it; 3 queued releases it.
        if (dispatcher.blocking || curThreadCount * threadFactor <= requCount) {
            return false;
        }
        if (networkDispatchers != null) {
            // The count drops only if the dispatcher was still in the list, but true is returned
            // either way.
            if (networkDispatchers.remove(dispatcher)) {
                if (Logger2.enabled) {
                    Logger2.logDebug("RequestQueue->removeNetworkDispatcher success!");
                }
                networkThreadCount.decrementAndGet();
            }
        }
        return true;
    }

    /**
     * Removes the request from the internal data structures.
     */
    public <T> void finish(HttpRequest<T> request) {
        synchronized (inFlightRequests) {
            inFlightRequests.remove(request);
        }
        // Only cache-enabled requests have a waitingRequests entry keyed by their tag.
        if (request.isCacheEnabled()) {
            synchronized (waitingRequests) {
                String cacheKey = request.getTag();
                // Removing the entry releases every waiting request to cacheQueue at once, and the
                // next request with this tag starts a fresh in-flight marker.
                Queue<HttpRequest<?>> waitingRequests = this.waitingRequests.remove(cacheKey);
                if (waitingRequests != null) {
                    if (Logger2.enabled) {
                        Logger2.logInfo("Releasing %d waiting requests for cacheKey=%s.",
                                waitingRequests.size(), cacheKey);
                    }
                    // Process all queued up requests.
                    cacheQueue.addAll(waitingRequests);
                }
            }
        }
    }

    /**
     * 添加通用请求
     */
    public <T> HttpRequest<T> addRequest(HttpRequest<T> request) {
        // Tag the request as belonging to this queue and add it to the set of current requests.
        request.finishListener = this;
        // Growth is checked under the in-flight lock before this request is enqueued, so the queue
        // size it sees does not include this request.
        synchronized (inFlightRequests) {
            if (!useDirectDispatch) {
                if (shouldAddNetworkThread()) {
                    addNetworkDispatcher();
                }
            }
            inFlightRequests.add(request);
        }

        // Process requests in the order they are added.
        request.sequence = requestSequence.incrementAndGet();

        request.logTag("add-to-queue");
        //mark request时间
        request.recorder.markSendStart();
        request.recorder.setRedirectCount(maxThreads);
        if (Logger2.enabled) {
            Logger2.logDebug("request add and cache mode:%s", request.cacheMode.name());
            request.logTag("request cache mode:" + request.cacheMode.name());
            Logger2.logDebug("request seq = %d, url = %s", request.getSequence(), request.getUrlString());
        }

        // noCache is checked before cacheability, so such requests bypass both the cache and
        // network queues.
        if (request.noCache) {
            noCacheQueue.add(request);
            return request;
        }
        // If the request is uncacheable, skip the cache queue and go straight to the network.
        if (!request.isCacheEnabled()) {
            networkQueue.add(request);
            return request;
        }
        // Insert request into stage if there's already a request with the same cache key in flight.
        synchronized (waitingRequests) {
            String cacheKey = request.getTag();
            // containsKey is true even when the stored queue is null, which marks a single
            // in-flight request with this tag.
            if (waitingRequests.containsKey(cacheKey)) {
                request.recorder.setSuccessful(true);
                // ABORT removes the duplicate from the in-flight set and returns it without
                // queueing it anywhere; the recorder has already been marked successful.
                if (request.cancelMode == HttpRequest.CancelMode.ABORT) {
                    if (Logger2.enabled) {
                        Logger2.logInfo("Request for cacheKey=%s is in flight, and repeat type is abort so just abort.", cacheKey);
                    }
                    synchronized (inFlightRequests) {
                        inFlightRequests.remove(request);
                    }
                    return request;
                }
                // There is already a request in flight. Queue up.
                Queue<HttpRequest<?>> stagedRequests = waitingRequests.get(cacheKey);
                // The first duplicate replaces the null marker with a new list; later ones append
                // to it.
                if (stagedRequests == null) {
                    stagedRequests = new LinkedList<HttpRequest<?>>();
                }
                stagedRequests.add(request);
                waitingRequests.put(cacheKey, stagedRequests);
                if (Logger2.enabled) {
                    Logger2.logInfo("Request seq = %d for cacheKey=%s is in flight, putting on hold.", request.getSequence(), cacheKey);
                }
            } else {
                // Insert 'null' queue for this cacheKey, indicating there is now a request in
                // flight.
                waitingRequests.put(cacheKey, null);
                // The first request for a tag goes through the cache queue and leaves a null
                // marker for later duplicates.
                cacheQueue.add(request);
            }
            return request;
        }
    }
}
