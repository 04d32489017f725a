/*
 * Storage operations under a job queue: insert, remove, lookup by id, size, polling the first job,
 * and group counts that skip given groups.
 */
package app.jobs;

import java.util.Collection;

public interface JobStore {
    JobGroupCount countTags(Collection<String> ignoredGroupIds);
    boolean insert(JobHolder job);
    boolean remove(JobHolder job);
    int size();
    JobHolder getById(long id);
    JobHolder pollFirst(Collection<String> ignoredGroupIds);
    JobGroupCount countGroup(long now, Collection<String> ignoredGroupIds);
}
