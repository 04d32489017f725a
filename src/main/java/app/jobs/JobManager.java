/*
 * Runs two in-memory job queues, a priority queue and a safe queue, each with its own consumer
 * pool, poller, locks, group set, tag index, latches and wake timer. addJob inserts a job under
 * the queue's lock, adds a latch and a tag entry, then releases the latch and wakes the queue. The
 * pool's consumers pull through a QueueAdapter, which polls and otherwise sleeps on the wait lock
 * until woken, until the next job is due, or until the timeout. A polled job's group stays blocked
 * until removeJob or reAddJob frees it. Status and tag lookups read each queue under that queue's
 * own lock.
 */
package app.jobs;

import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import app.helpers.Helpers;
import app.jobs.store.JobStoreImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class JobManager {
    /**
     * Per-job latches for the priority queue, keyed by job id. addJob creates one with the insert
     * and removes it once it has finished with the job, so pollJob can hold a just-inserted job
     * until then.
     */
    public final ConcurrentHashMap<Long, CountDownLatch> priorityLatches;
    /**
     * Monitor the priority poller sleeps on; wakePriorityQueue notifies it so waiting consumers
     * poll again at once.
     */
    public final Object priorityWaitLock;
    /**
     * Guarded by synchronizing on the queue object itself; every read and write of it in this
     * class happens inside such a block.
     */
    public final JobQueue priorityQueue;
    /**
     * Groups of jobs that were polled and not yet removed or re-added; pollJob passes its cache as
     * the groups to exclude, so a group's other jobs wait meanwhile.
     */
    public final TagSet priorityTags;
    /**
     * nanoTime at construction, given to both job stores.
     */
    public final long sessionId;
    /**
     * Tag to job ids for the priority queue. addJob fills it; entries go only through
     * removeTagEntry, or when getJobsByTag finds none of a tag's jobs still queued.
     */
    public final ConcurrentHashMap<String, List<Long>> priorityTagIndex;
    public final JobConsumerPool consumerPool;
    /**
     * Thread id of the main thread, 0 until addJob first runs on the main looper;
     * applyThreadPriority reads that thread's priority.
     */
    public int uiThreadTid;
    /**
     * Single thread that runs the delayed priority-queue wakes scheduled by scheduleWake.
     */
    public final ScheduledExecutorService timeExecutor;
    public final ScheduledExecutorService safeExecutor;
    public final JobListener listener;
    /**
     * The pollers take jobs only while this is true; otherwise they just wait out their timeout.
     */
    public boolean running;
    public ConcurrentHashMap<Long, CountDownLatch> safeLatches;
    private static final String TAG = "JobManager";
    /**
     * Any other queue name, including "" or null, selects the priority queue in every method
     * below.
     */
    private static final String NON_PERSISTENT_SAFE_QUEUE = "NON_PERSISTENT_SAFE_QUEUE";
    private static final String NON_PERSISTENT_PRIORITY_QUEUE = "NON_PERSISTENT_PRIORITY_QUEUE";

    /**
     * Serializes priority polling, so reading the excluded groups, polling and recording the new
     * group happen as one step and two consumers can't both take jobs of one group.
     */
    public final Object priorityPollLock;
    public final Object safeWaitLock;
    public final Object safePollLock;
    /**
     * Built once and reused by scheduleWake, so each timed wake reuses the same task.
     */
    public final Runnable wakeSafeQueueTask;
    public final Runnable wakePriorityQueueTask;
    public TagSet safeTags;
    public final JobQueue safeQueue;
    public JobConsumerPool safeJobQueue;
    /**
     * Handed to consumerPool in the constructor; its consumers get priority jobs only through it.
     */
    public final QueueAdapter priorityPoller;
    public final QueueAdapter safePoller;
    /**
     * 非持久化安全队列的 标签索引表
     */
    public final ConcurrentHashMap<String, List<Long>> safeTagIndex;


    /**
     * Appends the id to the tag's list in the chosen index, creating the list on first use. A null
     * or empty tag or a null id is ignored; a repeated id is appended again. addJob calls it while
     * holding the queue's lock.
     */
    public final void addTagIndex(String tag, Long id, String queueName) {
        if (TextUtils.isEmpty(tag) || id == null) {
            return;
        }
        List<Long> jobIds;
        if (NON_PERSISTENT_SAFE_QUEUE.equals(queueName)) {
            jobIds = safeTagIndex.get(tag);
            if (jobIds == null) {
                jobIds = new ArrayList<>();
                jobIds.add(id);
                safeTagIndex.put(tag, jobIds);
            } else {
                jobIds.add(id);
            }
        } else {
            jobIds = priorityTagIndex.get(tag);
            if (jobIds == null) {
                jobIds = new ArrayList<>();
                jobIds.add(id);
                priorityTagIndex.put(tag, jobIds);
            } else {
                jobIds.add(id);
            }
        }
    }

    /**
     * Drops the tag's whole entry under the queue's lock; the jobs themselves stay queued.
     */
    public final void removeTagEntry(String tag, String queueName) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        if (NON_PERSISTENT_SAFE_QUEUE.equals(queueName)) {
            synchronized (safeQueue) {
                if (safeTagIndex.containsKey(tag)) {
                    safeTagIndex.remove(tag);
                }
            }
        } else {
            synchronized (priorityQueue) {
                if (priorityTagIndex.containsKey(tag)) {
                    priorityTagIndex.remove(tag);
                }
            }
        }
    }

    /**
     * Checks the pool's running set first, because a running job has already been polled out of
     * the queue; then it looks up the id. Absent gives UNKNOWN, a future runAt gives
     * WAITING_NOT_READY, and otherwise WAITING_READY.
     */
    public JobStatus getStatus(String queueName, long jobId) {
        if (NON_PERSISTENT_SAFE_QUEUE.equals(queueName)) {
            if (safeJobQueue.runningJobs.containsKey(safeJobQueue.buildJobKey(jobId, false))) {
                return JobStatus.RUNNING;
            }
            JobHolder holder;
            synchronized (safeQueue) {
                holder = safeQueue.findById(jobId);
            }
            if (holder == null) {
                return JobStatus.UNKNOWN;
            }
            // runAt uses the nanoTime clock: a job added at nanoTime T with a 250 ms delay has
            // runAt T + 250,000,000 and reports WAITING_NOT_READY until then, while an undelayed
            // job's Long.MIN_VALUE is ready at once.
            if (holder.runAt > System.nanoTime()) {
                return JobStatus.WAITING_NOT_READY;
            }
            return JobStatus.WAITING_READY;
        } else {
            if (consumerPool.runningJobs.containsKey(consumerPool.buildJobKey(jobId, false))) {
                return JobStatus.RUNNING;
            }
            JobHolder holder;
            synchronized (priorityQueue) {
                holder = priorityQueue.findById(jobId);
            }
            if (holder == null) {
                return JobStatus.UNKNOWN;
            }
            if (holder.runAt > System.nanoTime()) {
                return JobStatus.WAITING_NOT_READY;
            }
            return JobStatus.WAITING_READY;
        }
    }

    public JobManager(Config2 config) {
        priorityPoller = new QueueAdapter() {
            @Override
            public JobHolder pollJob(int timeout, TimeUnit timeUnit) {
                // Tries once without waiting, so an already-due job returns immediately.
                JobHolder j = JobManager.this.pollJob(NON_PERSISTENT_PRIORITY_QUEUE);
                if (j != null) {
                    return j;
                }
                final long start = System.nanoTime();
                final long end = start + timeUnit.toNanos(timeout);
                // Computed once per call. getNextDelay also schedules a timed wake for the next
                // job, so the sleeps below end when that job comes due.
                long myNext = getNextDelay(NON_PERSISTENT_PRIORITY_QUEUE, null);
                while (j == null && end > System.nanoTime()) {
                    // While running is false nothing is polled and the loop only waits until the
                    // deadline.
                    j = running ? JobManager.this.pollJob(NON_PERSISTENT_PRIORITY_QUEUE) : null;
                    if (j == null) {
                        final long remaining = end - System.nanoTime();
                        if (remaining > 0) {
                            // wait for a job for at most 500 ms.
                            // WARNING: might miss newly inserted job, don't wait too much.
                            final long nextLookUp = 500L;
                            // Example: with a 10 s timeout and the next job 120 ms away, myLookup
                            // is 120 and the wait is 120 ms. With no job queued, myNext is
                            // Long.MAX_VALUE, myLookup is the remaining time, and the wait is
                            // capped at 500 ms.
                            final long myLookup = Math.min(myNext, TimeUnit.NANOSECONDS.toMillis(remaining));
                            // Below 1 when getNextDelay returned 0 because the next job is already
                            // due, or when under 1 ms remains; either way it waits the full 500
                            // ms, or until notified.
                            if (myLookup < 1) {
                                synchronized (priorityWaitLock) {
                                    try {
                                        priorityWaitLock.wait(nextLookUp);
                                    } catch (InterruptedException e) {
                                        JobLogger.exception(e, "exception while waiting for a new job.");
                                        // restore the interrupt status
                                        Thread.currentThread().interrupt();
                                    }
                                }
                            } else {
                                synchronized (priorityWaitLock) {
                                    try {
                                        priorityWaitLock.wait(Math.min(nextLookUp, myLookup));
                                    } catch (InterruptedException e) {
                                        JobLogger.exception(e, "exception while waiting for a new job.");
                                        // restore the interrupt status
                                        Thread.currentThread().interrupt();
                                    }
                                }
                            }
                        }
                    }
                }
                return j;
            }
        };
        safePoller = new QueueAdapter() {
            @Override
            public JobHolder pollJob(int timeLimit, TimeUnit unit) {
                // Mirrors priorityPoller step for step, using the safe queue and safeWaitLock.
                JobHolder j = JobManager.this.pollJob(NON_PERSISTENT_SAFE_QUEUE);
                if (j != null) {
                    return j;
                }
                final long start = System.nanoTime();
                final long end = start + unit.toNanos(timeLimit);
                long myNext = getNextDelay(NON_PERSISTENT_SAFE_QUEUE, null);
                while (j == null && end > System.nanoTime()) {
                    j = running ? JobManager.this.pollJob(NON_PERSISTENT_SAFE_QUEUE) : null;
                    if (j == null) {
                        final long remaining = end - System.nanoTime();
                        if (remaining > 0) {
                            // wait for a job for at most 500 ms.
                            // WARNING: might miss newly inserted jobs. don't wait too much.
                            final long nextLookUp = 500L;
                            // Same bound as in priorityPoller: the nearer of the next job and the
                            // deadline, then capped at 500 ms below.
                            final long myLookup = Math.min(myNext, TimeUnit.NANOSECONDS.toMillis(remaining));
                            if (myLookup < 1) {
                                synchronized (safeWaitLock) {
                                    try {
                                        safeWaitLock.wait(nextLookUp);
                                    } catch (InterruptedException e) {
                                        JobLogger.exception(e, "exception while waiting for a new job.");
                                        // restore the interrupt status
                                        Thread.currentThread().interrupt();
                                    }
                                }
                            } else {
                                synchronized (safeWaitLock) {
                                    try {
                                        safeWaitLock.wait(Math.min(nextLookUp, myLookup));
                                    } catch (InterruptedException e) {
                                        JobLogger.exception(e, "exception while waiting for a new job.");
                                        // restore the interrupt status
                                        Thread.currentThread().interrupt();
                                    }
                                }
                            }
                        }
                    }
                }
                return j;
            }
        };
        safeWaitLock = new Object();
        safePollLock = new Object();
        wakeSafeQueueTask = new Runnable() {
            @Override
            public void run() {
                wakeSafeQueue();
            }
        };
        // Also serves as the session id both JobStoreImpl instances receive.
        sessionId = System.nanoTime();
        priorityPollLock = new Object();
        priorityWaitLock = new Object();
        wakePriorityQueueTask = new Runnable() {
            @Override
            public void run() {
                wakePriorityQueue();
            }
        };
        running = true;
        priorityTags = new TagSet();
        // Reads config.scheduler only for the type checks below.
        JobScheduler scheduler = config.scheduler;

        // only the default queue factory is supported
        if ((DefaultQueueFactory) scheduler == null) {
            // Reached only with a null scheduler and raises NullPointerException; a scheduler of
            // any other type fails earlier, at the cast, with ClassCastException.
            throw null;
        }
        // Both queues are CachingQueue over a JobStoreImpl built from the same session id and
        // manager name.
        priorityQueue = new CachingQueue(new JobStoreImpl(sessionId, config.managerName));
        priorityLatches = new ConcurrentHashMap<Long, CountDownLatch>();
        priorityTagIndex = new ConcurrentHashMap<String, List<Long>>();
        listener = null;
        // The pool takes priorityPoller as its job source, and the pool's consumers reach this
        // manager through it.
        consumerPool = new JobConsumerPool(config, priorityPoller);
        safeTags = new TagSet();
        if ((DefaultQueueFactory) scheduler == null) {
            throw null;
        }
        safeQueue = new CachingQueue(new JobStoreImpl(sessionId, config.managerName));

        safeLatches = new ConcurrentHashMap<Long, CountDownLatch>();
        safeTagIndex = new ConcurrentHashMap<String, List<Long>>();
        safeJobQueue = new JobConsumerPool(config, safePoller);
        // A single-thread scheduled executor runs wakes one at a time, in order of due time.
        timeExecutor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            public Thread newThread(Runnable runnable) {
                return new Thread(runnable, "JobManager-TimeExcutor");
            }
        });
        safeExecutor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                return new Thread(runnable, "JobManager-SafeExcutor");
            }
        });
        if (!running) {
            running = true;
            wakePriorityQueue();
            wakeSafeQueue();
        }
    }

    /**
     * pool start wait lock for add result
     */
    public final void awaitLatch(ConcurrentHashMap<Long, CountDownLatch> concurrentHashMap, long jobId) {
        // Blocks until addJob counts this latch down. If the latch was already released and
        // removed, get returns null and the call returns at once. On interrupt it logs, restores
        // the interrupt flag and returns without waiting further.
        CountDownLatch jobLatch = concurrentHashMap.get(jobId);
        // nothing to wait for
        if (jobLatch == null) {
            return;
        }
        try {
            jobLatch.await();
        } catch (InterruptedException e) {
            JobLogger.exception(e, "could not wait for onAdded lock");
            Thread.currentThread().interrupt();
        }
    }

    /**
     * pool release wait lock for add result
     */
    public final void releaseLatch(ConcurrentHashMap<Long, CountDownLatch> onAddedLocks, long jobId) {
        CountDownLatch jobLatch = onAddedLocks.get(jobId);
        if (jobLatch != null) {
            // Counted down before removal, so a poller already blocked on this latch is released.
            jobLatch.countDown();
        }
        // Removed even when absent; later awaitLatch calls for this id then return at once.
        onAddedLocks.remove(jobId);
    }

    /**
     * The jobs of the named queue that a consumer could take now: due, and of no group that is
     * running. The consumer pool weighs its threads against this.
     */
    public final int getIntConfig(String queueName, boolean hasNetwork) {
        if (NON_PERSISTENT_SAFE_QUEUE.equals(queueName)) {
            synchronized (safeQueue) {
                // Counted under the queue's lock, excluding groups that currently have a job out;
                // returns the same count as countNext.
                return safeQueue.countMatching(hasNetwork, safeTags.getCache());
            }
        }
        synchronized (priorityQueue) {
            return priorityQueue.countMatching(hasNetwork, priorityTags.getCache());
        }
    }

    public int countAll() {
        // Each queue is counted under its own lock in turn, so the sum is not a single snapshot of
        // both queues.
        int count = 0;
        synchronized (priorityQueue) {
            count += priorityQueue.count();
        }
        synchronized (safeQueue) {
            count += safeQueue.count();
        }
        return count;
    }

    /**
     * 设置polljob 延迟时间
     */
    public final long getNextDelay(String queueName, Boolean hasNetwork) {
        if (hasNetwork == null) {
            // The pollers pass null, so they always ask for jobs as if a network were present.
            hasNetwork = true;
        }
        Long nextJobAt;
        if (NON_PERSISTENT_SAFE_QUEUE.equals(queueName)) {
            synchronized (safeQueue) {
                nextJobAt = safeQueue.nextRunAt(hasNetwork);
            }
            // Already due: wake the queue now and return 0, which makes the poller fall back to
            // its 500 ms wait.
            if (nextJobAt != null && nextJobAt <= System.nanoTime()) {
                wakeSafeQueue();
                return 0;
            } else if (nextJobAt != null) {
                if (nextJobAt < System.nanoTime()) {
                    wakeSafeQueue();
                    return 0;
                }
                // Rounded up so the wake never fires early: a job 2.5 ms away gives 2,500,000 ns /
                // 1,000,000 = 2.5, ceil 3 ms.
                long ms = (long) Math.ceil(((double) (nextJobAt - System.nanoTime())) / 1000000d);
                // Every call that finds a future job schedules one more wake task; the pollers
                // make this call once per poll that doesn't return at once.
                scheduleWake(queueName, ms);
                return ms;
            }
        } else {
            synchronized (priorityQueue) {
                nextJobAt = priorityQueue.nextRunAt(hasNetwork);
            }
            if (nextJobAt != null && nextJobAt <= System.nanoTime()) {
                wakePriorityQueue();
                return 0;
            } else if (nextJobAt != null) {
                if (nextJobAt < System.nanoTime()) {
                    wakePriorityQueue();
                    return 0;
                }
                long ms = (long) Math.ceil(((double) (nextJobAt - System.nanoTime())) / 1000000d);
                scheduleWake(queueName, ms);
                return ms;
            }
        }
        // Long.MAX_VALUE when the queue reports no next run time; the poller then bounds its wait
        // by the remaining timeout.
        return Long.MAX_VALUE;
    }

    /**
     * set timer for wake queue
     */
    public final void scheduleWake(String queueName, long delayMs) {
        if (NON_PERSISTENT_SAFE_QUEUE.equals(queueName)) {
            // The safe name goes to safeExecutor; every other name goes to timeExecutor.
            safeExecutor.schedule(wakeSafeQueueTask, delayMs, TimeUnit.MILLISECONDS);
        } else {
            timeExecutor.schedule(wakePriorityQueueTask, delayMs, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * @return how many jobs are waiting to be run and can be run.
     */
    public final int countNext(String queueName, boolean hasNetwork) {
        if (NON_PERSISTENT_SAFE_QUEUE.equals(queueName)) {
            synchronized (safeQueue) {
                // Counts under the safe queue's lock with safeTags' current groups excluded.
                return safeQueue.countMatching(hasNetwork, safeTags.getCache());
            }
        } else {
            synchronized (priorityQueue) {
                return priorityQueue.countMatching(hasNetwork, priorityTags.getCache());
            }
        }
    }

    public List<BaseJob> getJobsByTag(String queueName, String tag) {
        // Gathers the tag's jobs that are still queued, whether due or not; ids that are running
        // or no longer in the queue are skipped.
        List<BaseJob> jobs = new ArrayList<>();
        if (NON_PERSISTENT_SAFE_QUEUE.equals(queueName)) {
            if (!(TextUtils.isEmpty(tag)) && safeTagIndex.containsKey(tag)) {
                List<Long> ids = safeTagIndex.get(tag);
                if (ids != null) {
                    // The id list is iterated under the queue's lock, the same lock addJob holds
                    // when it appends to the list through addTagIndex.
                    synchronized (safeQueue) {
                        for (Long id : ids) {
                            // getStatus takes safeQueue's lock again; Java monitors are reentrant,
                            // so this thread, already holding it, continues.
                            JobStatus jobStatus = getStatus(queueName, id);
                            if (jobStatus != JobStatus.WAITING_NOT_READY && jobStatus != JobStatus.WAITING_READY) {
                                continue;
                            }
                            JobHolder holder = safeQueue.findById(id);
                            if (holder != null && holder.job != null) {
                                jobs.add((BaseJob) holder.job);
                            }
                        }
                        if (jobs.isEmpty()) {
                            // The two-argument remove drops the entry only while it still maps to
                            // this list: for tag ids [4, 7] with 4 running and 7 gone, the result
                            // is empty and the tag is dropped.
                            safeTagIndex.remove(tag, ids);
                        }
                    }
                }
            }
        } else {
            if (!(TextUtils.isEmpty(tag)) && priorityTagIndex.containsKey(tag)) {
                List<Long> ids = priorityTagIndex.get(tag);
                if (ids != null) {
                    synchronized (priorityQueue) {
                        for (Long id : ids) {
                            // "" selects the priority queue in getStatus.
                            JobStatus jobStatus = getStatus("", id);
                            if (jobStatus != JobStatus.WAITING_NOT_READY && jobStatus != JobStatus.WAITING_READY) {
                                continue;
                            }
                            JobHolder holder = priorityQueue.findById(id);
                            if (holder != null && holder.job != null) {
                                jobs.add((BaseJob) holder.job);
                            }
                        }
                        if (jobs.isEmpty()) {
                            priorityTagIndex.remove(tag, ids);
                        }
                    }
                }
            }
        }
        return jobs;
    }

    /**
     * pool wake
     */
    public final void wakePriorityQueue() {
        synchronized (priorityWaitLock) {
            // Wakes every poller waiting on the lock; each one re-polls, and priorityPollLock lets
            // only one take a given job.
            priorityWaitLock.notifyAll();
        }
        // Then calls the pool's tryAddConsumer(false, true); this also runs on the executor thread
        // when a scheduled wake fires.
        consumerPool.tryAddConsumer(false, true);
    }

    /**
     * safe wake
     */
    public final void wakeSafeQueue() {
        synchronized (safeWaitLock) {
            safeWaitLock.notifyAll();
        }
        safeJobQueue.tryAddConsumer(false, true);
    }


    /**
     * pool poll job
     */
    public final JobHolder pollJob(String queueName) {
        JobHolder holder;
        if (NON_PERSISTENT_SAFE_QUEUE.equals(queueName)) {
            // Lock order is poll lock, then queue lock; the excluded groups are read from
            // safeTags' cache before polling.
            synchronized (safePollLock) {
                Collection<String> excludedGroups = safeTags.getCache();
                JobHolder nextJob;
                synchronized (safeQueue) {
                    nextJob = safeQueue.pollMatching(true, excludedGroups);
                }
                if (nextJob == null) {
                    return null;
                }
                // Recorded before the poll lock is released, so the next poll already excludes
                // this group; jobs with no group block nothing.
                if (!(TextUtils.isEmpty(nextJob.groupId))) {
                    safeTags.add(nextJob.groupId);
                }
                holder = nextJob;
            }
            // Waited on outside the poll lock, so a held job doesn't stall other pollers. The
            // latch already exists, because addJob puts it in the same locked block as the insert.
            awaitLatch(safeLatches, holder.jobId);
        } else {
            synchronized (priorityPollLock) {
                Collection<String> excludedGroups = priorityTags.getCache();
                JobHolder nextJob;
                synchronized (priorityQueue) {
                    nextJob = priorityQueue.pollMatching(true, excludedGroups);
                }
                if (nextJob == null) {
                    return null;
                }
                if (!(TextUtils.isEmpty(nextJob.groupId))) {
                    priorityTags.add(nextJob.groupId);
                }
                holder = nextJob;
            }
            awaitLatch(priorityLatches, holder.jobId);
        }
        return holder;
    }

    /**
     * Adds job to the job queue.
     */
    public final long addJob(int priority, long delayMillis, BaseJob baseJob) {
        // Delayed jobs get THREAD_PRIORITY_BACKGROUND. If the main thread's id is unknown and this
        // call is not on the main looper, threadPriority keeps whatever the job already had.
        if (delayMillis > 0) {
            baseJob.threadPriority = Process.THREAD_PRIORITY_BACKGROUND;
        } else if (uiThreadTid == 0) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                uiThreadTid = Process.myTid();
                applyThreadPriority(baseJob);
            }
        } else {
            applyThreadPriority(baseJob);
        }
        // runAt is now plus the delay in nanoseconds, e.g. 250 ms gives nanoTime + 250,000,000; an
        // undelayed job gets Long.MIN_VALUE and is due at once.
        JobHolder holder = new JobHolder(priority, baseJob, delayMillis > 0 ? System.nanoTime() + ((delayMillis * 1000000)) : Long.MIN_VALUE, Long.MIN_VALUE);
        if (JobLogger.enabled) {
            JobLogger.debug(TAG, "[add Job]:" + baseJob);
        }
        long jobId;
        // no queue name is passed here, so jobs always go to the priority queue
        if (NON_PERSISTENT_SAFE_QUEUE.equals(null)) {
            synchronized (safeQueue) {
                JobLogger.debug(TAG, "NON_PERSISTENT_SAFE_QUEUE addJob");
                jobId = safeQueue.insert(holder);
                JobLogger.debug(TAG, "NON_PERSISTENT_SAFE_QUEUE addJob nonPersistentSafeJobQueue.insert()");
                baseJob.jobId = jobId;
                if (!(TextUtils.isEmpty(baseJob.jobTag))) {
                    addTagIndex(baseJob.jobTag, jobId, NON_PERSISTENT_SAFE_QUEUE);
                }
                safeLatches.put(jobId, new CountDownLatch(1));
                JobLogger.debug(TAG, "NON_PERSISTENT_SAFE_QUEUE addJob addOnAddedLock");
            }
            if (JobLogger.enabled) {
                JobLogger.debugArgs("NON_PERSISTENT_SAFE_QUEUE  added job id: %d class: %s priority: %d delay: %d group : %s persistent: %s ", jobId, baseJob.getClass().getSimpleName(), priority, delayMillis, baseJob.groupId, false);
            }
            if (listener != null) {
                listener.onJobFinished(baseJob);
            }
            if ((Job) holder.job == null) {
                throw null;
            }
            synchronized (safeQueue) {
                releaseLatch(safeLatches, jobId);
            }
            wakeSafeQueue();
        } else {
            synchronized (priorityQueue) {
                // The insert, id assignment, tag entry and latch happen in one locked block, so
                // any poller that finds this job also finds its latch.
                jobId = priorityQueue.insert(holder);
                baseJob.jobId = jobId;
                if (!(TextUtils.isEmpty(baseJob.jobTag))) {
                    addTagIndex(baseJob.jobTag, jobId, NON_PERSISTENT_PRIORITY_QUEUE);
                }
                // Count 1: pollJob on this id blocks until releaseLatch below.
                priorityLatches.put(jobId, new CountDownLatch(1));
            }
            if (JobLogger.enabled) {
                JobLogger.debugArgs("added job id: %d class: %s priority: %d delay: %d group : %s persistent: %s ,basejob.priority= %s", jobId, baseJob.jobName, priority, delayMillis, baseJob.groupId, false, baseJob.threadPriority);
            }
            if (listener != null) {
                listener.onJobFinished(baseJob);
            }
            if ((Job) holder.job == null) {
                // Raises NullPointerException when the holder has no job.
                throw null;
            }
            synchronized (priorityQueue) {
                // Released only after logging and the listener step, then the wake lets a consumer
                // take the job.
                releaseLatch(priorityLatches, jobId);
            }
            wakePriorityQueue();
        }
        return jobId;
    }

    /**
     * Takes the holder out of its queue and frees its group, so pollJob can hand out that group's
     * next job; a null holder is ignored.
     */
    public final void removeJob(JobHolder holder) {
        if (holder == null) {
            return;
        }
        if (holder.job == null) {
            // A holder without a job raises NullPointerException.
            throw null;
        }
        // equals(null) is false, so the priority branch runs: the holder leaves priorityQueue and
        // its group leaves priorityTags.
        if (NON_PERSISTENT_SAFE_QUEUE.equals(null)) {
            synchronized (safeQueue) {
                //清理内存队列
                safeQueue.remove(holder);
            }
            if (!(TextUtils.isEmpty(holder.groupId))) {
                safeTags.remove(holder.groupId);
            }
        } else {
            synchronized (priorityQueue) {
                priorityQueue.remove(holder);
            }
            if (!(TextUtils.isEmpty(holder.groupId))) {
                priorityTags.remove(holder.groupId);
            }
        }
    }

    /**
     * Maps the main thread's current priority to the job's threadPriority: 0 or above gives 9, -1
     * to -2 gives 6, -3 to -4 gives 4, and anything lower gives 1. For example, a main thread at
     * -8 gives 1.
     */
    public final void applyThreadPriority(BaseJob baseJob) {
        final int currentPriority = Process.getThreadPriority(uiThreadTid);
        if (currentPriority >= 0) {
            baseJob.threadPriority = 9;
        } else if (currentPriority >= -2) {
            baseJob.threadPriority = 6;
        } else if (currentPriority >= -4) {
            baseJob.threadPriority = 4;
        } else {
            baseJob.threadPriority = 1;
        }
    }

    /**
     * One queue's poller, handed to that queue's consumer pool. Its consumers reach the manager
     * through jobManager.
     */
    public abstract class QueueAdapter implements JobConsumerPool.JobSource {
        /**
         * The enclosing manager, which consumers given this source use to reach the manager.
         */
        public final JobManager jobManager = JobManager.this;

        /** The next due job, waiting up to the timeout for one; null when none came. */
        public abstract JobHolder pollJob(int timeout, TimeUnit timeUnit);
    }

    /**
     * The only JobScheduler type the constructor accepts; its constructor just logs through
     * JobLogger.error.
     */
    public static class DefaultQueueFactory implements JobScheduler {

        public DefaultQueueFactory() {
            JobLogger.error("DefaultQueueFactory inited");
        }
    }

    /**
     * reAdd 内部队列重新添加
     */
    public final void reAddJob(JobHolder holder, String queueName) {
        // Puts the holder back with reinsert and frees its group, so it or another job of that
        // group can be polled again. Its tag entry and latches are left as they are.
        JobLogger.debugArgs("re-adding job %s", holder.jobId);
        if (NON_PERSISTENT_SAFE_QUEUE.equals(queueName)) {
            synchronized (safeQueue) {
                safeQueue.reinsert(holder);
            }
            if (!(TextUtils.isEmpty(holder.groupId))) {
                safeTags.remove(holder.groupId);
            }
        } else {
            synchronized (priorityQueue) {
                priorityQueue.reinsert(holder);
            }
            if (!(TextUtils.isEmpty(holder.groupId))) {
                priorityTags.remove(holder.groupId);
            }
        }
    }

    /**
     * 获取队列信息
     */
    @Override
    public String toString() {
        // Dumps session, running flag, main thread id, total count, the queued jobs per tag of
        // both indexes, then the log buffer.
        StringBuilder sb = Helpers.newBuilderOf("sessionId:").append(sessionId).append("\n");
        sb.append("running:").append(running).append("\n");
        sb.append("uiThreadTid:").append(uiThreadTid).append("\n");
        sb.append("count:").append(countAll()).append("\n");
        sb.append("\n");
        StringBuilder jobTagMapForQueryStatus = new StringBuilder();
        jobTagMapForQueryStatus.append("[jobTagMapForQueryStatus]:\n");
        if (priorityTagIndex != null) {
            for (String tag : priorityTagIndex.keySet()) {
                // getJobsByTag may remove this tag's entry while the loop runs; iteration over a
                // ConcurrentHashMap key set tolerates that, so toString can prune the index.
                List<BaseJob> baseJobsByTag = getJobsByTag("", tag);
                if (!(baseJobsByTag.isEmpty())) {
                    jobTagMapForQueryStatus.append("tag:");
                    jobTagMapForQueryStatus.append(tag);
                    jobTagMapForQueryStatus.append("\n");
                    jobTagMapForQueryStatus.append(baseJobsByTag);
                    jobTagMapForQueryStatus.append("\n");
                }
            }
        }
        sb.append(jobTagMapForQueryStatus + "\n\n");
        StringBuilder safeJobTagMapForQueryStatus = Helpers.newBuilderOf("[safeJobTagMapForQueryStatus]:\n");
        if (safeTagIndex != null) {
            for (String tag : safeTagIndex.keySet()) {
                List<BaseJob> baseJobsByTag = getJobsByTag(NON_PERSISTENT_SAFE_QUEUE, tag);
                if (!(baseJobsByTag.isEmpty())) {
                    safeJobTagMapForQueryStatus.append("tag:");
                    safeJobTagMapForQueryStatus.append(tag);
                    safeJobTagMapForQueryStatus.append(" ");
                    safeJobTagMapForQueryStatus.append(baseJobsByTag);
                    safeJobTagMapForQueryStatus.append("\n");
                }
            }
        }
        sb.append(safeJobTagMapForQueryStatus + "\n\n");
        // Appends the log buffer's string form last.
        sb.append(JobLogger.buffer);
        return sb.toString();
    }

}
