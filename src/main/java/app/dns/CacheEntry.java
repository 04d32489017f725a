/*
 * Holds one host's cached DNS record, together with the time it was stored and its lifetime.
 */
package app.dns;

import app.net.HostDnsRecord;
import dnskit.api.DnsResult;

public class CacheEntry {
    public HostDnsRecord result;
    public long timestamp = 0;
    public long ttl = 0;

    public CacheEntry(long ttl) {
        // A ttl of zero or less becomes 600000 ms instead.
        if (ttl > 0) this.ttl = ttl;
        else this.ttl = 10 * 60 * 1000;
        this.result = null;
    }

    public synchronized void store(long now, DnsResult dnsResult) {
        this.timestamp = now;
        this.result = new HostDnsRecord(dnsResult);
    }
}
