package app.dns.httpdns;

import java.util.List;

import app.dns.PrefetchListener;
import app.dns.PrefetchTask;

/** Resolves a list of hosts through the HTTP DNS one after the other, reporting each. */
public class AsyncPrefetchJob implements Runnable {
    public final AsyncPrefetcher prefetcher;
    public final List<String> hosts;
    public final PrefetchListener listener;

    public AsyncPrefetchJob(AsyncPrefetcher prefetcher, List<String> hosts, PrefetchListener listener) {
        this.prefetcher = prefetcher;
        this.hosts = hosts;
        this.listener = listener;
    }

    @Override
    public void run() {
        for (String host : hosts) {
            new PrefetchTask(prefetcher, host, listener).run();
        }
    }
}
