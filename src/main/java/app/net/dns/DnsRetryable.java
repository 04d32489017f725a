package app.net.dns;

/** The transport stack the network stack's settings name for retried DNS lookups. */
public interface DnsRetryable {
}
