package app.dns.metrics;

import dnskit.api.DnsResolver;

/** The HTTP DNS resolver that the network stack's settings may carry for its prefetches. */
public interface Metrics extends DnsResolver {
}
