package app.dns.publicdns;

import app.dns.PrefetchListener;
import app.dns.PrefetchTask;

/** Resolves one host through the public DNS and caches the result. */
public class ExecutorPrefetchTask extends PrefetchTask {
    public ExecutorPrefetchTask(ExecutorPrefetcher prefetcher, String host, PrefetchListener listener) {
        super(prefetcher, host, listener);
    }
}
