/*
 * Refreshes the schedule system IP list in the background when connectivity changes. On a 3G, 4G,
 * 5G or Wi-Fi network type, it skips the refresh if the last one started less than 3000 ms ago.
 * Otherwise it records the time and hands SystemIpScheduler.refreshSystemIps to the DNS executor,
 * creating that executor on first use.
 */
package app.net.queue;

import android.os.SystemClock;

import app.net2.Logger2;
import app.dns.NetworkChangeListener;
import app.net.executor.ThreadPoolManager;
import app.net.pool.IdGenerator;

import java.util.concurrent.atomic.AtomicLong;

public class SuperPipeRefresher implements NetworkChangeListener {
    /**
     * Holds the elapsedRealtime value in milliseconds when a refresh last started; it starts at 0.
     */
    public AtomicLong lastRefreshTime = new AtomicLong(0);

    @Override
    public void onNetworkChanged(IdGenerator.NetworkType networkInfo) {
        if (networkInfo == IdGenerator.NetworkType.MOBILE_4G ||
                networkInfo == IdGenerator.NetworkType.MOBILE_5G ||
                networkInfo == IdGenerator.NetworkType.MOBILE_3G ||
                networkInfo == IdGenerator.NetworkType.WIFI) {
            long currentTime = SystemClock.elapsedRealtime();
            // Throttles bursts of network change events to one refresh every three seconds.
            if (currentTime - lastRefreshTime.get() < 3000) {
                Logger2.debug("refresh super pipe ip too frequently, ignore it.");
                return;
            }
            lastRefreshTime.set(currentTime);
            ThreadPoolManager manager = ThreadPoolManager.getInstance();
            if (manager.dnsExecutor == null) {
                manager.initDnsExecutor(5, 5, 20);
            }
            manager.dnsExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // Runs off the caller's thread because refreshSystemIps blocks while it waits
                    // for its fetches.
                    SystemIpScheduler.refreshSystemIps();
                }
            });
        }
    }
}
