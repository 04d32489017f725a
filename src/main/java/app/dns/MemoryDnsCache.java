/*
 * Holds resolved addresses in memory in two levels, network key then host, mapping each host to
 * one CacheEntry whose timestamp and ttl decide freshness. get answers from this map when the host
 * has an entry and otherwise delegates to the next cache in the chain. put creates or reuses
 * entries and overwrites their result. isStale and markConnected read only this instance's map;
 * isStale reports entries older than 2000 ms, and markConnected records connect times per address.
 */
package app.dns;

import android.os.SystemClock;
import android.text.TextUtils;

import app.net2.Logger2;
import app.net.HostDnsRecord;
import app.net.MeasuredAddress;
import dnskit.api.DnsResult;

import java.net.InetAddress;
import java.util.concurrent.ConcurrentHashMap;

public class MemoryDnsCache extends DnsCache {
    /**
     * Concurrent maps let put, get and markConnected run on different threads without locking the
     * whole cache.
     */
    public ConcurrentHashMap<String, ConcurrentHashMap<String, CacheEntry>> cache = new ConcurrentHashMap<>(2);
    /**
     * Passed to each new CacheEntry, which substitutes ten minutes for a zero or negative value.
     */
    public long ttl;

    public MemoryDnsCache(long ttl) {
        this.ttl = ttl;
    }

    public MemoryDnsCache(long ttl, DnsCache next) {
        this.ttl = ttl;
        this.next = next;
    }

    @Override
    public DnsResult get(String cacheKey, String host, boolean ignoreExpired) {
        DnsResult ret = null;
        DnsCache fallback = null;
        // An empty key returns null at once, without consulting next.
        if (!TextUtils.isEmpty(cacheKey)) {
            ConcurrentHashMap<String, CacheEntry> sameKeyCache = cache.get(cacheKey);
            if (sameKeyCache != null) {
                CacheEntry entry = sameKeyCache.get(host);
                // An existing entry decides the result here even when that result is null, for
                // example when it has expired and ignoreExpired is false. next is asked only when
                // the host is absent.
                if (entry != null) {
                    HostDnsRecord hostEntry = entry.result;
                    if (hostEntry != null && hostEntry.addresses != null && !hostEntry.addresses.isEmpty()) {
                        long elapsedReatime = SystemClock.elapsedRealtime();
                        // Example: with a ttl of 600000, an entry stored at 1000 and read at
                        // 601001 gives 600001 > 600000, so it is expired.
                        boolean expired = elapsedReatime - entry.timestamp > entry.ttl;
                        if (expired) {
                            if (ignoreExpired) {
                                Logger2.log("DNS cache expired, but ignore expired, still return.");
                                ret = new DnsResult(hostEntry.orderedAddresses(), hostEntry.type);
                            }
                        } else {
                            ret = new DnsResult(hostEntry.orderedAddresses(), hostEntry.type);
                        }
                    }
                    return ret;
                }
            }
            fallback = next;
            if (fallback != null) {
                return fallback.get(cacheKey, host, ignoreExpired);
            }
        }
        return ret;
    }

    @Override
    public void put(String cacheKey, String host, DnsResult dnsResult) {
        if (!TextUtils.isEmpty(cacheKey) && !TextUtils.isEmpty(host)) {
            Logger2.d("update dnscache for %s, type = %s", host, dnsResult.type);
            ConcurrentHashMap<String, CacheEntry> sameKeyCache = cache.get(cacheKey);
            if (sameKeyCache == null) {
                sameKeyCache = new ConcurrentHashMap<>();
                // putIfAbsent makes concurrent writers converge on the same inner map and entry,
                // whichever was inserted first.
                ConcurrentHashMap<String, CacheEntry> oldMap = cache.putIfAbsent(cacheKey, sameKeyCache);
                if (oldMap != null) {
                    sameKeyCache = oldMap;
                }
            }
            CacheEntry entry = sameKeyCache.get(host);
            if (entry == null) {
                entry = new CacheEntry(ttl);
                CacheEntry oldEntry = sameKeyCache.putIfAbsent(host, entry);
                if (oldEntry != null) {
                    entry = oldEntry;
                }
            }
            long elapsedTime = SystemClock.elapsedRealtime();
            entry.store(elapsedTime, dnsResult);
        }
    }

    public boolean isStale(String cacheKey, String host) {
        boolean stale = false;
        ConcurrentHashMap<String, CacheEntry> sameKeyCache = cache.get(cacheKey);
        if (sameKeyCache != null) {
            CacheEntry entry = sameKeyCache.get(host);
            // Staleness ignores ttl: any entry over 2000 ms old counts as stale, and a missing
            // host reports false.
            stale = entry != null && SystemClock.elapsedRealtime() - entry.timestamp > 2000;
        }
        return stale;
    }

    /**
     * 将缓存中与key对应的host标记为connected，然后顺带更新ip的rtt指标
     */
    public boolean markConnected(String cacheKey, String host, InetAddress ip, int rtt) {
        if (TextUtils.isEmpty(cacheKey)) return false;

        ConcurrentHashMap<String, CacheEntry> sameKeyCache = cache.get(cacheKey);
        if (sameKeyCache != null) {
            CacheEntry entry = sameKeyCache.get(host);
            if (entry != null) {
                HostDnsRecord record = entry.result;
                if (record != null) {
                    // Returns true only when ip is one of the record's measured addresses; in that
                    // case the rtt is appended and the record is flagged connected.
                    MeasuredAddress addressRecord = record.measuredAddresses.get(ip);
                    if (addressRecord != null) {
                        addressRecord.connectTimes.add(rtt);
                        record.connected.set(true);
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
