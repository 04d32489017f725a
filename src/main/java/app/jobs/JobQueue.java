/*
 * Operations JobManager needs from a job queue: insert, reinsert, lookup, removal, counts, polling
 * a due job, and the next run time.
 */
package app.jobs;

import java.util.Collection;

/**
 * Base interface for holding queued jobs.
 */
public interface JobQueue {

    int countMatching(boolean now, Collection<String> glueGroupId);

    int count();

    long insert(JobHolder job);

    long reinsert(JobHolder job);

    JobHolder findById(long id);

    void remove(JobHolder job);

    Long nextRunAt(boolean now);

    JobHolder pollMatching(boolean hasNetwork, Collection<String> glueGroupId);
}
