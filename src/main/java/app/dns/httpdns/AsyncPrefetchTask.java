package app.dns.httpdns;

import app.dns.PrefetchListener;
import app.dns.PrefetchTask;

/** Resolves one host through the HTTP DNS and caches the result. */
public class AsyncPrefetchTask extends PrefetchTask {
    public AsyncPrefetchTask(AsyncPrefetcher prefetcher, String host, PrefetchListener listener) {
        super(prefetcher, host, listener);
    }
}
