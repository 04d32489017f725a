/*
 * Bundles the executor, two caches, resolver and network key manager that PrefetchTask reads.
 * Fields are public and stored exactly as given, so any null passes through for callers to check.
 */
package app.dns;

import dnskit.api.DnsResolver;

import java.util.concurrent.Executor;

public class DnsConfig {
    public Executor executor;
    public DnsCache primaryCache;
    public DnsCache secondaryCache;
    public DnsResolver resolver;
    public KeyManager2 keyManager;

    public DnsConfig(DnsCache primaryCache, DnsCache secondaryCache, DnsResolver resolver, KeyManager2 keyManager, Executor executor) {
        this.executor = executor;
        this.primaryCache = primaryCache;
        this.secondaryCache = secondaryCache;
        this.resolver = resolver;
        this.keyManager = keyManager;
    }
}
