/*
 * Holds process-wide extra parameters in one static ParamStore. put stores fixed key/value pairs
 * under the write lock. appendTo copies those pairs, plus values computed by registered providers,
 * into a pingback under the read lock. No entry overwrites a key the pingback already has.
 */
package f0.e.a.d.appender;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.velreren.android.pingback.Pingback;

/**
 * Extra global parameters that can be appended to pingbacks.
 */
public class PingbackParams {

    /**
     * Fixed pairs and providers share one read/write lock, so many pingbacks can be filled at once
     * while writes stay exclusive.
     */
    public static class ParamStore {

        public final Map<String, String> params;
        public final Map<String, ValueProvider> providers;

        public final ReentrantReadWriteLock lock;

        public ParamStore() {
            params = new HashMap<>();
            providers = new HashMap<>(2);
            lock = new ReentrantReadWriteLock();
        }

        public void appendTo(Pingback pingback) {
            // Skips taking the lock when both maps are empty.
            if (params.isEmpty() && providers.isEmpty()) {
                return;
            }
            lock.readLock().lock();
            try {
                if (!params.isEmpty()) {
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        pingback.putIfAbsent(e.getKey(), e.getValue());
                    }
                }
                if (!providers.isEmpty()) {
                    for (Map.Entry<String, ValueProvider> e : providers.entrySet()) {
                        // Each provider is called on every append, so its value is computed per
                        // pingback while the read lock is held.
                        pingback.putIfAbsent(e.getKey(), e.getValue().get());
                    }
                }
            } finally {
                lock.readLock().unlock();
            }
        }
    }

    public static final ParamStore store = new ParamStore();

    /**
     * Put param in multi-thread mode
     */
    public static void put(String key, String value) {
        // Null or empty keys and values are ignored; a repeated key replaces the earlier value.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            store.lock.writeLock().lock();
            try {
                store.params.put(key, value);
            } finally {
                store.lock.writeLock().unlock();
            }
        }
    }
}
