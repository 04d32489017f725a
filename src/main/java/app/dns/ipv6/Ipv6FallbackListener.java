/*
 * OkHttp event listener that counts connection successes and failures in a HostStatsTracker and
 * answers DomainFilter.matches from those counts. Failed IPv6 connects, and the v6-to-v4 fallbacks
 * signalled through the two extra methods, are sent to the optional ErrorListener under the "ipv6"
 * category.
 */
package app.dns.ipv6;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Protocol;

import net.dalvenia.DomainFilter;
import net.dalvenia.ErrorListener;
import net.dalvenia.HostStatsTracker;

import fingerprint.core.FingerPrintUtils;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetSocketAddress;
import java.net.Proxy;

/**
 * IPV6降级
 */
public class Ipv6FallbackListener extends EventListener
        implements DomainFilter {

    public HostStatsTracker ipv6Stats;

    public ErrorListener reporter;

    public Ipv6FallbackListener(double failRate, ErrorListener reporter) {
        ipv6Stats = new HostStatsTracker(failRate);
        this.reporter = reporter;
    }

    /**
     * 该域名的 IPV6 连接失败率不高于阈值时返回 true（至少 3 次连接后才统计）
     */
    @Override
    public boolean matches(String domain) {
        HostStatsTracker stats = ipv6Stats;
        // A domain with no stats yet counts as reliable.
        HostStatsTracker.HostStats hostStats = stats.hostStats.get(domain);
        boolean reliable = true;
        if (hostStats != null) {
            long successCount = hostStats.successCount.get();
            long total = hostStats.failCount.get() + successCount;
            float failRate = 0.0F;
            // Fewer than 3 attempts keep the rate at 0, so the domain stays reliable. Example: 1
            // failure and 1 success (total 2) is treated as reliable, while 2 failures and 2
            // successes give 0.5, which fails a 0.3 threshold.
            if (total != 0L && total >= 3L) {
                failRate = (float) hostStats.failCount.get() / total;
                hostStats.failCount.get();
            }
            // A rate exactly equal to the threshold still counts as reliable.
            if (!(failRate <= stats.failRate)) {
                reliable = false;
            }
        }
        return reliable;
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {

    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        // Successes are recorded for every connect, whatever the address family.
        ipv6Stats.recordAttempt(inetSocketAddress, true);

        String succMsg = "OkHttp success to connect to " + inetSocketAddress.getAddress();
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException e) {
        ipv6Stats.recordAttempt(inetSocketAddress, false);

        String failMsg = "OkHttp failed to connect to " + inetSocketAddress.getAddress();

        // Failures are always counted, but only those to IPv6 addresses are reported.
        if (reporter != null && FingerPrintUtils.isIpv6Address(inetSocketAddress)) {
            reporter.onError(failMsg, e, "ipv6", "IPV6_connectFailed");
        }
    }

    /**
     * Unlike connectFailed, this reports whenever a reporter is set, with no address check.
     */
    public void connectV6FallbackV4(Call call, Inet6Address originalHost, Inet4Address fallbackHost, Exception originalException) {
        String fallbackString = "OkHttp connect fallback from " + originalHost + " to " + fallbackHost;

        if (reporter != null) {
            reporter.onError(fallbackString, originalException, "ipv6", "IPV6_connectV6FallbackV4");
        }
    }

    public void transferV6FallbackV4(Call call, Inet6Address originalHost, Inet4Address fallbackHost, Exception originalException) {
        String fallbackString = "OkHttp transfer fallback from " + originalHost + " to " + fallbackHost;

        if (reporter != null) {
            reporter.onError(fallbackString, originalException, "ipv6", "IPV6_transferV6FallbackV4");
        }
    }

    @Override
    public void callFailed(Call call, IOException ioe) {

    }
}
