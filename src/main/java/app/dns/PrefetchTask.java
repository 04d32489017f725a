/*
 * Resolves one host on an executor thread, writes the result into the configured caches, and then
 * reports success or failure to an optional listener.
 */
package app.dns;

import android.os.Process;

import app.net2.Logger2;
import dnskit.api.DnsResult;

import java.net.UnknownHostException;

public class PrefetchTask implements Runnable {
    public final String host;
    public final DnsConfig config;
    public final PrefetchListener listener;

    public PrefetchTask(DnsConfig config, String host, PrefetchListener listener) {
        this.config = config;
        this.host = host;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Background priority keeps prefetch work from competing with foreground threads.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        Logger2.d("start to get default dns for %s", host);
        DnsResult dnsResult = null;
        // With no resolver, only the logs run and the listener is never called.
        if (config.resolver != null) {
            try {
                dnsResult = config.resolver.resolve(host);
                // The key is read after resolution, so the result is stored under the network that
                // is current at completion.
                String key = config.keyManager.getCurrentKey();
                // A null result or a missing primary cache counts as a failure. The secondary
                // cache is written only after the primary.
                if (dnsResult != null && config.primaryCache != null) {
                    config.primaryCache.put(key, host, dnsResult);
                    if (config.secondaryCache != null) {
                        config.secondaryCache.put(key, host, dnsResult);
                    }
                    if (listener != null) {
                        listener.onSuccess(host, dnsResult);
                    }
                } else {
                    if (listener != null) {
                        listener.onFailure(host);
                    }
                }
            } catch (UnknownHostException e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onFailure(host);
                }
            }
        }
        Logger2.d("finished getting default dns for %s", host);
    }
}
