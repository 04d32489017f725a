package app.net;

/** The DNS server pool that the network stack's settings may name. */
public interface ThreadPoolPool {
}
