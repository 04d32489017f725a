package app.net;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.ConnectionPool;

/**
 * After a DNS prefetch, closes the idle connections of the client's pool on its own thread
 * (executor), so the next calls connect to the freshly resolved addresses. lastRun is the
 * elapsed-realtime of the last run; DnsManager.PrefetchCallback lets it run at most once a second.
 */
public class PoolEvictor implements Runnable {
    public long lastRun;
    public final ConnectionPool pool;
    public final Executor executor = Executors.newSingleThreadExecutor();

    public PoolEvictor(ConnectionPool pool) {
        this.pool = pool;
    }

    @Override
    public void run() {
        if (pool != null) {
            pool.evictAll();
        }
    }
}
