package app.jobs.store;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import app.jobs.JobHolder;
import app.jobs.JobQueue;

/**
 * JobManager's in-memory queue, one for each of its queues. Jobs are taken by priority, higher
 * first, then in the order they were added; a job whose runAt lies ahead, or whose group is
 * running, waits. Ids count up from 1 within the queue.
 */
public class JobStoreImpl implements JobQueue {
    public final long sessionId;
    public final String name;
    private final List<JobHolder> jobs = new ArrayList<>();
    private long nextId = 1;

    private static final Comparator<JobHolder> ORDER = new Comparator<JobHolder>() {
        @Override
        public int compare(JobHolder a, JobHolder b) {
            if (a.priority != b.priority) {
                return a.priority > b.priority ? -1 : 1;
            }
            if (a.createdAt != b.createdAt) {
                return a.createdAt < b.createdAt ? -1 : 1;
            }
            return Long.compare(a.jobId, b.jobId);
        }
    };

    public JobStoreImpl(long sessionId, String name) {
        this.sessionId = sessionId;
        this.name = name;
    }

    private static boolean isReady(JobHolder job, long now, Collection<String> excludedGroups) {
        if (job.runAt > now) {
            return false;
        }
        return job.groupId == null || excludedGroups == null || !excludedGroups.contains(job.groupId);
    }

    @Override
    public int countMatching(boolean now, Collection<String> glueGroupId) {
        long time = System.nanoTime();
        int count = 0;
        List<String> groups = new ArrayList<>();
        for (JobHolder job : jobs) {
            if (!isReady(job, time, glueGroupId)) {
                continue;
            }
            // Jobs of one group run one at a time, so a group counts once.
            if (job.groupId != null) {
                if (groups.contains(job.groupId)) {
                    continue;
                }
                groups.add(job.groupId);
            }
            count++;
        }
        return count;
    }

    @Override
    public int count() {
        return jobs.size();
    }

    @Override
    public long insert(JobHolder job) {
        if (job.jobId == null) {
            job.jobId = nextId++;
        }
        jobs.add(job);
        jobs.sort(ORDER);
        return job.jobId;
    }

    @Override
    public long reinsert(JobHolder job) {
        remove(job);
        return insert(job);
    }

    @Override
    public JobHolder findById(long id) {
        for (JobHolder job : jobs) {
            if (job.jobId != null && job.jobId == id) {
                return job;
            }
        }
        return null;
    }

    @Override
    public void remove(JobHolder job) {
        jobs.remove(job);
    }

    @Override
    public Long nextRunAt(boolean now) {
        // Only delayed jobs count; an immediate one carries Long.MIN_VALUE and is due already.
        Long next = null;
        for (JobHolder job : jobs) {
            if (job.runAt != Long.MIN_VALUE && (next == null || job.runAt < next)) {
                next = job.runAt;
            }
        }
        return next;
    }

    @Override
    public JobHolder pollMatching(boolean hasNetwork, Collection<String> glueGroupId) {
        long time = System.nanoTime();
        for (JobHolder job : jobs) {
            if (isReady(job, time, glueGroupId)) {
                jobs.remove(job);
                job.runCount++;
                return job;
            }
        }
        return null;
    }
}
