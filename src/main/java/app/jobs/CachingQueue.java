/*
 * Decorates another JobQueue with memoized answers kept in one CacheState, so repeated reads skip
 * the wrapped queue until the next mutation. Every mutating call clears the cache before it
 * delegates. pollMatching and countMatching return early while a known count is below one, and
 * each successful poll lowers the cached count in place instead of querying again.
 */
package app.jobs;

import java.util.Collection;

/**
 * Wraps a JobQueue and caches the total count and the getCachedCount value; remove, insert and
 * reinsert clear both.
 */
public class CachingQueue implements JobQueue {
    public CacheState cache;
    public JobQueue queue;

    public CachingQueue(JobQueue queue) {
        this.queue = queue;
        cache = new CacheState();
    }

    @Override
    public void remove(JobHolder jobHolder) {
        cache.clear();
        queue.remove(jobHolder);
    }

    @Override
    public long insert(JobHolder jobHolder) {
        cache.clear();
        return queue.insert(jobHolder);
    }

    @Override
    public long reinsert(JobHolder jobHolder) {
        cache.clear();
        return queue.reinsert(jobHolder);
    }

    @Override
    public int count() {
        if (cache.count == null) {
            cache.count = queue.count();
        }
        return cache.count;
    }

    @Override
    public JobHolder pollMatching(boolean oldLockDeleted, Collection<String> excludeGroups) {
        // The early return happens only when the count is known; a null count, cleared or never
        // read, always reaches the wrapped queue.
        if (cache.count != null && cache.count < 1) {
            return null;
        }
        JobHolder next = queue.pollMatching(oldLockDeleted, excludeGroups);
        if (next == null) {//if we cannot retrieve next, count is possible to have changed
            // count() queries only when the cached count is null, so a count that is already
            // cached but stale stays as it is.
            count();
        } else if (cache.count != null) {
            // Example: a cached 3 becomes 2 after one successful poll, with no extra query.
            cache.count--;
        }
        return next;
    }

    @Override
    public int countMatching(boolean oldLockDeleted, Collection<String> excludeGroups) {
        if (cache.count != null && cache.count < 1) {
            return 0;
        }
        int count = queue.countMatching(oldLockDeleted, excludeGroups);
        // As in pollMatching, this refreshes the count only if it was cleared.
        if (count == 0) {//count might have changed
            count();
        }
        return count;
    }

    @Override
    public Long nextRunAt(boolean oldLockDeleted) {
        // Only one timestamp is kept, tagged with the flag it was read for, so alternating true
        // and false calls query the queue every time. A null timestamp is cached and returned like
        // any other value.
        if ((cache.value == null)) {
            cache.value = new CacheState.CacheValue(oldLockDeleted, queue.nextRunAt(oldLockDeleted));
        } else if (cache.value.flag != oldLockDeleted) {
            cache.value.timestamp = queue.nextRunAt(oldLockDeleted);
            cache.value.flag = oldLockDeleted;
        }// otherwise the cached value is reused
        return cache.value.timestamp;
    }

    @Override
    public JobHolder findById(long id) {
        return queue.findById(id);
    }

    /**
     * A null field means that value has not been read since the last clear.
     */
    public static class CacheState {
        public CacheValue value;
        public Integer count;

        public void clear() {
            value = null;
            count = null;
        }


        public static class CacheValue {
            public boolean flag;
            public Long timestamp;

            public CacheValue(boolean flag, Long timestamp) {
                this.flag = flag;
                this.timestamp = timestamp;
            }
        }
    }
}
