/*
 * Base for chained DNS caches, read and written by network key and host, with next as the
 * fallthrough cache.
 */
package app.dns;

import dnskit.api.DnsResult;

public abstract class DnsCache {
    public DnsCache next;

    public abstract DnsResult get(String cacheKey, String host, boolean ignoreExpired);

    public abstract void put(String cacheKey, String host, DnsResult dnsResult);
}
