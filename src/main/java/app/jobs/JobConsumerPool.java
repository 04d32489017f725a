/*
 * Runs queued jobs on consumer threads that share one ThreadGroup, with consumerCount tracking the
 * live consumers. Each JobConsumer polls the JobManager's queue adapter with a keep-alive timeout,
 * records the holder in runningJobs, runs it through a JobTask and then drops it from that map.
 * JobTask.done then removes the job, re-adds it, or posts its result through the job's handler.
 * When a poll comes back empty or a consumer throws, tryAddConsumer decides under the threadGroup
 * lock whether that thread stays. The JobSource must be a JobManager.QueueAdapter, because every
 * use casts it to one.
 */
package app.jobs;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import fingerprint.core.FingerPrintUtils;
import log.core.DebugLog2;

import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class JobConsumerPool {
    public int loadFactor;
    public final AtomicInteger consumerCount = new AtomicInteger(0);
    public final AtomicInteger threadIndex = new AtomicInteger(0);
    public int maxConsumers;
    public int minConsumers;
    public final ThreadGroup threadGroup;
    public final JobSource queue;
    public final int keepAliveSeconds;
    public final ConcurrentHashMap<String, JobHolder> runningJobs;


    public JobConsumerPool(Config2 config, JobSource jobQueue) {
        loadFactor = config.loadFactor;
        maxConsumers = config.maxConsumers;
        minConsumers = config.minConsumers;
        keepAliveSeconds = config.keepAliveSeconds;
        this.queue = jobQueue;
        this.threadGroup = new ThreadGroup("JobConsumersExecutor");
        runningJobs = new ConcurrentHashMap<>();
    }


    /**
     * With consumerDied true, the caller is a consumer asking whether it may stay: true keeps it,
     * and false means consumerCount has already been decremented and the caller exits. With force
     * true and room available, a new consumer thread is started. While the manager is not running,
     * nothing is added and a dying consumer is counted out.
     */
    public final boolean tryAddConsumer(boolean consumerDied, boolean force) {
        if (!((JobManager.QueueAdapter) queue).jobManager.running) {
            if (consumerDied) {
                consumerCount.decrementAndGet();
            }
            return false;
        }
        synchronized (threadGroup) {
            // consumerDied makes checkLoadFactor count one consumer fewer, so the asking thread is
            // judged as if it were already gone.
            final boolean canAdd = checkLoadFactor(consumerDied) && canAddConsumer();
            if (canAdd) {

                if (force) {
                    addConsumer();
                }
                return true;
            }

        }
        if (consumerDied) {
            consumerCount.decrementAndGet();
        }
        return false;
    }

    /**
     * Returns false once there are at least minConsumers and consumers times loadFactor reaches
     * the getIntConfig value plus runningJobs.size(). Example with minConsumers 0 and loadFactor
     * 3: 2 consumers, a value of 4 and 1 running job give 6 >= 5, so no more are needed. With a
     * value of 6, 6 < 7, and more may be added.
     */
    public final boolean checkLoadFactor(boolean consumerDied) {
        synchronized (threadGroup) {
            boolean canAddMore = true;
            int consumerSize = consumerCount.intValue() - (consumerDied ? 1 : 0);

            if (consumerSize >= minConsumers
                    && consumerSize * loadFactor >=
                    ((JobManager.QueueAdapter) queue).jobManager.getIntConfig("NON_PERSISTENT_PRIORITY_QUEUE", true) + runningJobs.size()) {
                canAddMore = false;
            }
            if (JobLogger.enabled) {
                // Logging recomputes getIntConfig and calls canAddConsumer; Java monitors are
                // reentrant, so that nested synchronized call does not block.
                JobLogger.debugArgs("%s:%s load factor check. %s = (%d < %d)|| (%d * %d < %d + %d). consumer thread: %s, canAddMoreConsumers = %s， maxConsumerSize= %d", Thread.currentThread().getName(),Thread.currentThread().getId(),
                        canAddMore, consumerSize, minConsumers, consumerSize, loadFactor,
                        ((JobManager.QueueAdapter) queue).jobManager.getIntConfig("NON_PERSISTENT_PRIORITY_QUEUE", true),
                        runningJobs.size(), consumerDied, canAddConsumer(), maxConsumers);

            }
            return canAddMore;
        }

    }


    public final boolean canAddConsumer() {
        synchronized (threadGroup) {

            // The comparison is strict: with maxConsumers 5, a fifth consumer may still be added
            // while 4 exist.
            return consumerCount.intValue() < maxConsumers;
        }

    }


    public final void addConsumer() {
        if (JobLogger.enabled) {
            JobLogger.debugArgs("adding another consumer");
        }
        synchronized (threadGroup) {
            // The count rises before the thread starts, so any check that takes the lock
            // afterwards already counts the new consumer.
            Thread thread = new Thread(threadGroup, new JobConsumer(queue, this));
            consumerCount.incrementAndGet();
            thread.start();
        }
    }

    /**
     * Runs the holder with its stored runCount. When no holder was given it returns null, and
     * JobTask.done then removes the job.
     */
    public static class JobCallable implements Callable {
        public JobHolder job;

        public JobCallable(JobHolder job) {
            this.job = job;
        }

        @Override
        public Object call()  {
            JobHolder.RunResult runResult = null;
            if (null != job) {
                runResult = job.run(job.runCount);
            }
            return runResult;
        }
    }

    /**
     * done() runs after task.run() completes, so it runs on the consumer thread.
     */
    public static class JobTask extends FutureTask {
        public JobHolder job;
        public JobSource queue;

        public JobTask(JobSource queue, JobHolder job, Callable callable) {
            super(callable);
            this.job = job;
            this.queue = queue;
        }

        @Override
        public void done() {
            Object result = null;
            try {
                // get() does not wait here because done runs only after completion; an exception
                // thrown by the callable arrives as an ExecutionException.
                result = get();
            } catch (InterruptedException e) {
                FingerPrintUtils.logException(e);
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                if (DebugLog2.enabled) {
                    // With DebugLog2 enabled, the failure propagates out of done instead of being
                    // logged.
                    throw new RuntimeException(e);
                }
                FingerPrintUtils.logException(e);
            }
            // On success the job is removed and, if postResult is set, message 1 carries the value
            // to the handler's onResult. On failure the job is re-added to that queue. With no
            // RunResult the job is removed and nothing is posted.
            if (null != result && result instanceof JobHolder.RunResult) {
                final JobHolder.RunResult runResult = (JobHolder.RunResult) result;
                if (runResult.success) {
                    ((JobManager.QueueAdapter) queue).jobManager.removeJob(job);
                    BaseJob logJob = job.job;
                    if (logJob != null && logJob.jobHandler != null && logJob.postResult) {
                        logJob.jobHandler.postMessage(1, runResult.value);
                    }
                } else {
                    ((JobManager.QueueAdapter) queue).jobManager.reAddJob(job, "NON_PERSISTENT_PRIORITY_QUEUE");
                }
            } else {
                ((JobManager.QueueAdapter) queue).jobManager.removeJob(job);
            }
        }
    }

    /**
     * Declares no methods; every caller casts it to JobManager.QueueAdapter.
     */
    public interface JobSource {

    }

    /**
     * Inner, not static, so it shares the enclosing pool's threadIndex.
     */
    public class JobConsumer implements Runnable {
        public final JobConsumerPool pool;
        public final JobSource queue;

        public JobConsumer(JobSource queue, JobConsumerPool pool) {
            this.pool = pool;
            this.queue = queue;
        }

        @SuppressLint("UseProcessDirectly")
        @Override
        public void run() {
            JobConsumer consumer = this;
            while (true) {
                JobHolder jobHolder = null;
                try {
                    // While the manager is stopped, the poll is skipped, jobHolder stays null, and
                    // the idle path below decides whether the thread exits.
                    if (((JobManager.QueueAdapter) queue).jobManager.running) {
                        jobHolder = ((JobManager.QueueAdapter) queue).pollJob(pool.keepAliveSeconds, TimeUnit.SECONDS);
                    }
                    if (jobHolder != null) {
                        // Tracked while the job runs so that checkLoadFactor counts it as load.
                        pool.runningJobs.put(pool.getJobKey(jobHolder), jobHolder);
                        JobTask task = new JobTask(consumer.queue, jobHolder,
                                new JobCallable(jobHolder));
                        // The priority stays on this thread after the job, until the next job sets
                        // its own.
                        android.os.Process.setThreadPriority(jobHolder.job.threadPriority);
                        String name = null;
                        if (jobHolder.job != null) {
                            name = jobHolder.job.jobName;
                        }
                        if (!TextUtils.isEmpty(name)) {
                            // The JM# prefix also keeps the idle path from renaming the thread
                            // with an index.
                            Thread.currentThread().setName("JM#" + name);
                        }
                        JobLogger.debug("JobManager", "JobConsumerExecutor getNextJob run " + jobHolder.job.jobName + " job priority= " + jobHolder.job.threadPriority + " jobHolder priority=" + jobHolder.priority);
                        try {
                            task.run();
                        } finally {
                            // The finally block keeps runningJobs accurate even when done throws
                            // out of task.run.
                            pool.runningJobs.remove(pool.getJobKey(jobHolder));
                        }
                    }
                } catch (Throwable throwable) {
                    // release the consumer slot before the thread dies
                    boolean exitThread = !pool.tryAddConsumer(true, false);
                    // When tryAddConsumer returns false it has already decremented the count; when
                    // it returns true this line does so instead, so the dying thread is counted
                    // out either way before the rethrow.
                    if (!exitThread) {
                        pool.consumerCount.decrementAndGet();
                    }
                    if (JobLogger.enabled) {
                        if (exitThread) {
                            // threadIndex changes only while JobLogger is enabled.
                            threadIndex.decrementAndGet();
                        } else if (!Thread.currentThread().getName().startsWith("JM#")) {
                            Thread.currentThread().setName("JM#" + threadIndex.getAndIncrement());
                        }
                    }
                    throw throwable;
                }
                if (jobHolder == null) {
                    // An empty poll, from a timeout or a stopped manager: the thread loops again
                    // only if tryAddConsumer lets it stay.
                    boolean exitThread = !pool.tryAddConsumer(true, false);
                    if (JobLogger.enabled) {
                        if (exitThread) {
                            threadIndex.decrementAndGet();
                        } else if (!Thread.currentThread().getName().startsWith("JM#")) {
                            Thread.currentThread().setName("JM#" + threadIndex.getAndIncrement());
                        }
                    }
                    if (exitThread) {
                        return;
                    }
                }
            }
        }
    }

    public final String getJobKey(JobHolder jobHolder) {
        String key = buildJobKey(jobHolder.jobId, false);
        return key;
    }

    /**
     * Example: jobId 42 gives "42_f"; getJobKey always passes false, so running keys always end in
     * _f.
     */
    public final String buildJobKey(long jobId, boolean isMainThread) {
        return jobId + "_" + (isMainThread ? "t" : "f");
    }

}
