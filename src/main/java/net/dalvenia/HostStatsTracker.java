/*
 * Counts successful and failed attempts per host name in a concurrent map, only for addresses that
 * FingerPrintUtils.isIpv6Address accepts; all other addresses are ignored.
 */
package net.dalvenia;

import java.net.InetSocketAddress;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import fingerprint.core.FingerPrintUtils;

public class HostStatsTracker {

    public ConcurrentHashMap<String /*host*/, HostStats> hostStats = new ConcurrentHashMap<>();

    public double failRate = 0f;

    /**
     * Rates outside 0 to 1 are ignored and leave failRate at 0, so 1.5 gives 0.
     */
    public HostStatsTracker(double fail_rate) {
        if (fail_rate >= 0 && fail_rate <= 1f) {
            this.failRate = fail_rate;
        }
    }

    public void recordAttempt(InetSocketAddress addr, boolean success) {
        if (!FingerPrintUtils.isIpv6Address(addr)) {
            return;
        }
        String hostName = addr.getHostName();
        HostStats stats = hostStats.get(hostName);
        if (stats == null) {
            stats = new HostStats(hostName);
            // If another thread inserted first, putIfAbsent returns its object and that one is
            // counted, so no increment is lost.
            HostStats old = hostStats.putIfAbsent(hostName, stats);
            stats = old == null ? stats : old;
        }
        if (success) {
            stats.successCount.incrementAndGet();
        } else {
            stats.failCount.incrementAndGet();
        }
    }

    public static class HostStats {
        /**
         * Atomic, so concurrent recordAttempt calls on one host need no lock.
         */
        public AtomicLong successCount = new AtomicLong();
        public AtomicLong failCount = new AtomicLong();
        public String host = null;
        public HostStats(String host) {
            this.host = host;
        }
    }
}
