package app.net.stats;

import app.net.dns.event.RequestMetrics;

/**
 * One attempt of a request (the first send or a retry): its index, the network levels it was sent
 * and fell back at, its timeouts and the metrics of its call.
 */
public class RecordEntry {
    /** Stands in for an attempt that was never recorded. */
    public static final RecordEntry DEFAULT = new RecordEntry();

    public int retryIndex;
    /** The level the attempt fell back to (sent at). */
    public int fallbackLevel;
    /** The network level before any fallback. */
    public int originalNetLevel;
    public int connectTimeout;
    public int readTimeout;
    public int writeTimeout;
    /** 1 on the attempt that ended the request. */
    public int lastRequest;
    public RequestMetrics metrics = RequestMetrics.EMPTY;
}
