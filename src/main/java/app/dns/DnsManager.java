/*
 * Resolves hostnames for OkHttp through a chain of caches and the system resolver, and schedules
 * background prefetches when calls fail or the network changes. resolve tries memoryCache first,
 * then systemResolver, then an expired memoryCache entry, then fallbackCache. A successful system
 * result is recorded in localCache under the current network key from keyManager. callFailed and
 * onNetworkChanged pick a prefetch path by dnsMode: 2 uses httpPrefetcher, 3 uses
 * publicPrefetcher, and anything else uses prefetchConfig with PrefetchTask. The constructors set
 * none of the caches, prefetchers, keyManager or hostCache, so these must all be assigned before
 * lookups or callbacks arrive.
 */
package app.dns;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.LruCache;

import app.net2.Logger2;
import app.net2.NetworkChangeReceiver;
import app.dns.httpdns.AsyncPrefetchJob;
import app.dns.httpdns.AsyncPrefetchTask;
import app.dns.httpdns.AsyncPrefetcher;
import app.dns.publicdns.ExecutorPrefetchTask;
import app.dns.publicdns.ExecutorPrefetcher;
import app.net.pool.IdGenerator.NetworkType;
import app.net.stats.RequestTag;
import app.net.PoolEvictor;
import dnskit.api.DnsResolver;
import dnskit.api.DnsResult;
import okhttp3.Call;
import okhttp3.EventListener;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class DnsManager extends EventListener
        implements DnsResolver, NetworkChangeListener, DnsObserver {
    /**
     * Hosts to prefetch again after a network change; onNetworkChanged reads only the keys.
     */
    public LruCache<String, String> hostCache;
    public AsyncPrefetcher httpPrefetcher;
    public ExecutorPrefetcher publicPrefetcher;
    public DnsConfig prefetchConfig;
    public DnsResolver systemResolver;
    /**
     * Elapsed-realtime stamps of the latest prefetch rounds. lastLocalPrefetch is set on every
     * accepted network change, so it throttles all modes.
     */
    public AtomicLong lastLocalPrefetch = new AtomicLong(0);
    public AtomicLong lastHttpPrefetch = new AtomicLong(0);
    public AtomicLong lastPublicPrefetch = new AtomicLong(0);

    public MemoryDnsCache localCache = null;
    public MemoryDnsCache httpCache = null;
    public MemoryDnsCache publicCache = null;
    public KeyManager2 keyManager;
    /**
     * 2 selects HTTP prefetch and 3 public prefetch, while any other value goes local. In
     * callFailed's staleness branch, only 0 and 1 check localCache.
     */
    public int dnsMode = 0;

    public DnsCache localDnsCache = null;
    public DnsCache httpDnsCache = null;
    public DnsCache publicDnsCache = null;

    /**
     * Read for fresh results first in resolve, and read again ignoring expiry if the system
     * resolver throws.
     */
    public MemoryDnsCache memoryCache = null;

    /**
     * 兜底缓存，查询时即使结果已过期也会返回
     */
    public DnsCache fallbackCache = null;
    public List<RequestTag> hostFilters = null;
    public PoolEvictor poolEvictor;
    public NetworkChangeReceiver dnsOptions = null;

    public DnsManager() {
    }

    public DnsManager(DnsCacheThreadFactory factory) {
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // resolve either returns a non-null result or throws, so the list can be read directly.
        return resolve(hostname).addressList;
    }

    @Override
    public DnsResult resolve(String host) throws UnknownHostException {
        // Hosts containing this substring are remembered so onNetworkChanged can prefetch them
        // again.
        if (host.contains("videohost.example")) hostCache.put(host, host);
        // The key is read once and reused for every lookup below. A null or empty key makes
        // MemoryDnsCache lookups miss.
        String key = keyManager.getCurrentKey();
        DnsResult addresses = lookupCache(memoryCache, key, host, false);
        if (addresses != null && addresses.addressList != null && addresses.addressList.size() > 0) {
            return addresses;
        }

        // The saved exception is rethrown only after both the expired memory entry and
        // fallbackCache have failed to yield addresses.
        UnknownHostException unknownHostException = null;
        boolean hasException = false;
        try {
            // try to use default system local dns resolver if failed, throw an exception if necessary
            Logger2.d("get dns by system lookup for %s", host);
            addresses = systemResolver.resolve(host);
        } catch (UnknownHostException e) {
            hasException = true;
            unknownHostException = e;
            // ignoreExpired returns an entry past its ttl. For example, an entry stored 15 minutes
            // ago with a 10 minute ttl is still used here.
            addresses = lookupCache(memoryCache, key, host, true);
        }
        if (!hasException && addresses != null && addresses.addressList != null && addresses.addressList.size() > 0) {
            // The store uses a freshly read key, so the result is filed under the network that is
            // current after the lookup. The store is skipped when the first key was null or the
            // new one is empty.
            if (key != null) {
                String newKey = keyManager.getCurrentKey();
                if (!TextUtils.isEmpty(newKey)) {
                    Logger2.d("update local dns cache for %s : %s", newKey, host);
                    localCache.put(newKey, host, addresses);
                }
            }
        }
        if (addresses != null && addresses.addressList != null && addresses.addressList.size() > 0) {
            return addresses;
        }
        // Reached when the system resolver threw and no expired memory entry existed, or when the
        // resolver returned no addresses.
        addresses = lookupCache(fallbackCache, key, host, true);
        if (addresses != null && addresses.addressList != null && addresses.addressList.size() > 0) {
            return addresses;
        }
        if (unknownHostException != null) {
            throw unknownHostException;
        }
        // addresses now holds the fallbackCache result. A null result throws, while a non-null
        // result with an empty list is returned as is.
        if (addresses == null) {
            throw new UnknownHostException("Dns failed for " + host);
        }
        return addresses;
    }

    /**
     * Queues one PrefetchTask on prefetchConfig.executor. Empty hosts are ignored, and pl may be
     * null.
     */
    public void prefetchLocal(String host, PrefetchListener pl) {
        if (!TextUtils.isEmpty(host)) {
            prefetchConfig.executor.execute(new PrefetchTask(prefetchConfig, host, pl));
        }
    }

    /**
     * Same pattern as prefetchLocal, but it runs on httpPrefetcher's executor.
     */
    public void prefetchHttp(String host, PrefetchListener pl) {
        if (!TextUtils.isEmpty(host)) {
            httpPrefetcher.executor.execute(new AsyncPrefetchTask(httpPrefetcher, host, pl));
        }
    }

    /**
     * Same pattern, but it runs on publicPrefetcher's executor.
     */
    public void prefetchPublic(String host, PrefetchListener pl) {
        if (!TextUtils.isEmpty(host)) {
            publicPrefetcher.executor.execute(new ExecutorPrefetchTask(publicPrefetcher, host, pl));
        }
    }

    /**
     * A null cache yields null; ignoreExpired is passed through unchanged.
     */
    public final DnsResult lookupCache(DnsCache cache, String cacheKey, String host, boolean ignoreExpired) {
        DnsResult ret = null;
        if (cache != null) {
            ret = cache.get(cacheKey, host, ignoreExpired);
            if (ret != null) {
                Logger2.d("get dns from cache for %s : %s, type: %s", cacheKey, host, ret.type);
                return ret;
            }
        }
        return ret;
    }

    @Override
    public void callFailed(Call call, IOException exception) {
        if (exception instanceof IOException) {
            String cacheKey = keyManager.getCurrentKey();
            String host = call.request().url().host();
            // Without a network key or a host there is no cache slot to check, so no prefetch is
            // made.
            if (TextUtils.isEmpty(cacheKey) || TextUtils.isEmpty(host)) return;

            if (host.endsWith("videohost.domain.example")) {
                return;
            }
            if (hostFilters != null && !TextUtils.isEmpty(host)) {
                for (RequestTag tag : hostFilters) {
                    if (tag.value.equals(host)) {
                        break;
                    }
                }
            }

            // A fresh hit suppresses prefetch unless memoryCache's own entry was written more than
            // 2000 ms ago. A hit served by the next chain leaves isStale false, so it also
            // returns.
            DnsResult cache = lookupCache(memoryCache, cacheKey, host, false);
            // dns在缓存中且未过期，不触发预解析
            if (cache != null) {
                if (!memoryCache.isStale(cacheKey, host)) {
                    return;
                }
            }
            // An unresolvable host always prefetches on the mode's path. Other failures prefetch
            // only when that mode's cache holds an entry older than 2000 ms.
            if (exception instanceof UnknownHostException) {
                Logger2.d("callFailed, UnknownHostException, prefetch for %s : %s", cacheKey, host);
                if (dnsMode == 2) {
                    prefetchHttp(host,null);
                } else if (dnsMode == 3) {
                    prefetchPublic(host,null);
                } else {
                    prefetchLocal(host,null);
                }
            } else if (dnsMode == 3 && publicCache.isStale(cacheKey, host)) {
                Logger2.d("callFailed, public dns cache expired, prefetch for %s : %s", cacheKey, host);
                prefetchPublic(host,null);
            } else if (dnsMode == 2 && httpCache.isStale(cacheKey, host)) {
                Logger2.d("callFailed, http dns cache expired, prefetch for %s : %s", cacheKey, host);
                prefetchHttp(host,null);
            } else if ((dnsMode == 0 || dnsMode == 1) && localCache.isStale(cacheKey, host)) {
                Logger2.d("callFailed, local dns cache expired, prefetch for %s : %s", cacheKey, host);
                prefetchLocal(host,null);
            } else {
                Logger2.d("callFailed, but dns cache is new for %s : %s", cacheKey, host);
            }
        }
    }

    @Override
    public void onNetworkChanged(NetworkType networkType) {
        // Only mobile 3G, 4G and 5G and Wi-Fi changes trigger work; other types return before the
        // key refresh.
        if (networkType != NetworkType.MOBILE_4G && networkType != NetworkType.MOBILE_5G &&
                networkType != NetworkType.MOBILE_3G && networkType != NetworkType.WIFI) return;
        long now = SystemClock.elapsedRealtime();
        Handler keyHandler = keyManager.keyHandler;
        // Asks the KeyManager2 handler thread to recompute the network key asynchronously, stamped
        // with this time.
        keyHandler.sendMessage(Message.obtain(keyHandler, 0x1, now));
        // Events less than 300 ms after the previous accepted one are dropped.
        if (now - lastLocalPrefetch.get() < 300) {
            Logger2.d("prefetch dns too frequently, ignore it.");
            return;
        }
        Logger2.d("prefetch dns");
        lastLocalPrefetch.set(now);

        // snapshot copies the LRU keys, so the list stays stable while tasks are queued.
        Set<String> hostSet = hostCache.snapshot().keySet();
        ArrayList<String> hostList = new ArrayList<String>(hostSet);
        // 域名过滤器，不过滤
        if (hostFilters != null) {
            for (RequestTag tag : hostFilters) {
            }
        }
        int count = hostList.size();

        // One callback is shared by the whole batch. Its threshold is the snapshot size, so
        // eviction is requested once that many completions have reported.
        PrefetchCallback callback = new PrefetchCallback(count, poolEvictor);
        if (dnsMode == 2) {
            lastHttpPrefetch.set(SystemClock.elapsedRealtime());
            if (!hostList.isEmpty()) {
                // HTTP mode hands the whole list to a single job; the other modes queue one task
                // per non-empty host.
                httpPrefetcher.executor.execute(new AsyncPrefetchJob(httpPrefetcher, hostList, callback));
            }
        } else if (dnsMode == 3) {
            lastPublicPrefetch.set(SystemClock.elapsedRealtime());
            if (!hostList.isEmpty()) {
                for (String host : hostList) {
                    if (!TextUtils.isEmpty(host)) {
                        publicPrefetcher.executor.execute(new ExecutorPrefetchTask(publicPrefetcher, host, callback));
                    }
                }
            }
        } else {
            lastLocalPrefetch.set(SystemClock.elapsedRealtime());
            if (!hostList.isEmpty()) {
                for (String host : hostList) {
                    if (!TextUtils.isEmpty(host)) {
                        prefetchConfig.executor.execute(new PrefetchTask(prefetchConfig, host, callback));
                    }
                }
            }
        }
    }

    /**
     * Success and failure count the same. Every completion at or past threshold asks the
     * poolEvictor to drop idle pooled connections, so it can run more than once per batch.
     */
    public static class PrefetchCallback implements PrefetchListener {
        /**
         * Completions needed before eviction. For example, with 3 hosts it fires on the third
         * callback and again on any later one.
         */
        public int threshold = 0;
        /**
         * Counted atomically because tasks report from executor threads.
         */
        public AtomicInteger completed = new AtomicInteger(0);
        public PoolEvictor poolEvictor;

        public PrefetchCallback(int count, PoolEvictor poolEvictor) {
            this.threshold = count;
            this.poolEvictor = poolEvictor;
        }

        @Override
        public void onSuccess(String host, DnsResult dnsResult) {
            completed.incrementAndGet();
            tryPreconnect();
        }

        @Override
        public void onFailure(String host) {
            completed.incrementAndGet();
            tryPreconnect();
        }

        public void tryPreconnect() {
            if (completed.get() >= threshold) {
                PoolEvictor poolEvictor = this.poolEvictor;
                // A null evictor turns the follow-up step off.
                if (poolEvictor != null) {
                    long now = SystemClock.elapsedRealtime();
                    // Runs at most once per 1000 ms, with the last run time kept in poolEvictor.lastRun.
                    if (now - poolEvictor.lastRun > 1000L) {
                        poolEvictor.lastRun = now;
                        poolEvictor.executor.execute(poolEvictor);
                    }
                }
            }
        }
    }
}
