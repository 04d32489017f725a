package app.pingback.core;

import org.velreren.android.pingback.Pingback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The recent pingbacks of this process, newest last, with the last stage each reached (queued,
 * batched, stored, sent), for checking what the manager did. At most MAX_SIZE are kept.
 */
public final class PingbackCache {
    public static final int MAX_SIZE = 200;
    private static final PingbackCache INSTANCE = new PingbackCache();

    private final LinkedHashMap<Pingback, Integer> stages = new LinkedHashMap<Pingback, Integer>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Pingback, Integer> eldest) {
            return size() > MAX_SIZE;
        }
    };
    public volatile long startTime;

    public static PingbackCache getInstance() {
        return INSTANCE;
    }

    /** Marks the start of the manager's work; the cache starts empty. */
    public synchronized void start() {
        startTime = System.currentTimeMillis();
        stages.clear();
    }

    public synchronized void record(Pingback pingback, int stage) {
        if (pingback != null) {
            stages.remove(pingback);
            stages.put(pingback, stage);
        }
    }

    public synchronized void cache(Pingback pingback) {
        if (pingback != null && !stages.containsKey(pingback)) {
            stages.put(pingback, 0);
        }
    }

    public synchronized void cache(List<Pingback> pingbacks) {
        if (pingbacks != null) {
            for (Pingback pingback : pingbacks) {
                cache(pingback);
            }
        }
    }

    public synchronized List<Pingback> recent() {
        return new ArrayList<>(stages.keySet());
    }

    public synchronized int stageOf(Pingback pingback) {
        Integer stage = stages.get(pingback);
        return stage == null ? -1 : stage;
    }
}
