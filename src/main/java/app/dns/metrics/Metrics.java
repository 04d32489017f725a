package app.dns.metrics;

import app.sdk.net.dns.async.PrefetchPolicy;

/** The DNS prefetch policy that the network stack's settings carry. */
public interface Metrics extends PrefetchPolicy {
}
