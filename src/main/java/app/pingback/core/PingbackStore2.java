package app.pingback.core;

import org.velreren.android.pingback.Pingback;

import java.util.List;

/**
 * Where pingbacks wait to be sent: the SQLite store, or the MMKV store as the fallback. The
 * methods under the callers' other names hand on to the store's own ones.
 */
public interface PingbackStore2 {

    /** Stores the pingbacks; the count stored, or -1 without storage. */
    int insertAll(List<Pingback> pingbacks);

    /** Stores one pingback; its new id, or -1 without storage. */
    long insert(Pingback pingback);

    int deleteAll(List<Pingback> pingbacks);

    void delete(Pingback pingback);

    /** Delayed pingbacks (timing policy 0) whose schedule time is at or before the given time. */
    List<Pingback> queryScheduled(long time);

    /** Up to limit pingbacks sent before the given time. */
    List<Pingback> queryBefore(long since, int limit);

    int count();

    List<Pingback> query(int timingPolicy, int limit);

    /** Up to limit unsent pingbacks of the timing policy whose send time is at or before since. */
    List<Pingback> query(int timingPolicy, int limit, long since);

    int countDefault();

    int countByPolicy(int timingPolicy);

    void deleteBefore(long time);

    default int persist(List<Pingback> pingbacks) {
        return insertAll(pingbacks);
    }

    default long persist(Pingback pingback) {
        return insert(pingback);
    }

    default int save(List<Pingback> pingbacks) {
        return insertAll(pingbacks);
    }

    default long save(Pingback pingback) {
        return insert(pingback);
    }

    default int totalCount() {
        return count();
    }

    default int countByTiming(int timingPolicy) {
        return countByPolicy(timingPolicy);
    }

    default List<Pingback> query(long since, int limit) {
        return queryBefore(since, limit);
    }

    default List<Pingback> queryDue(long time) {
        return queryScheduled(time);
    }
}
