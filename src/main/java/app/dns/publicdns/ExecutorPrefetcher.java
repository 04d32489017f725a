package app.dns.publicdns;

import java.util.concurrent.Executor;

import app.dns.DnsCache;
import app.dns.DnsConfig;
import app.dns.KeyManager2;
import dnskit.api.DnsResolver;

/** The prefetch settings of the public DNS: its resolver, caches, network key and thread. */
public class ExecutorPrefetcher extends DnsConfig {
    public ExecutorPrefetcher(DnsCache primaryCache, DnsCache secondaryCache, DnsResolver resolver, KeyManager2 keyManager, Executor executor) {
        super(primaryCache, secondaryCache, resolver, keyManager, executor);
    }
}
