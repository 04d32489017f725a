package app.net;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.ConnectionPool;

/**
 * After a DNS prefetch, closes the idle connections of the client's pool (b) on its own thread
 * (c), so the next calls connect to the freshly resolved addresses. a is the elapsed-realtime of
 * the last run; DnsManager.PrefetchCallback lets it run at most once a second.
 */
public class m_2 implements Runnable {
    public long a;
    public final ConnectionPool b;
    public final Executor c = Executors.newSingleThreadExecutor();

    public m_2(ConnectionPool pool) {
        this.b = pool;
    }

    @Override
    public void run() {
        if (b != null) {
            b.evictAll();
        }
    }
}
