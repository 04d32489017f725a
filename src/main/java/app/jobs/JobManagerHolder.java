/*
 * Holds one process-wide JobManager, created on first init or post, and turns Runnables into jobs
 * for it. Each post variant goes through postFull, which wraps the runnable in a Job and sets its
 * name, tag, group, delay and attempts. It then passes that Job to the manager's addJob with
 * attempts as the priority. addJob here queues a job built elsewhere, changing only its name.
 */
package app.jobs;

import android.text.TextUtils;

import app.helpers.Helpers;
import log.core.DebugLog2;

public class JobManagerHolder {
    /**
     * volatile so the double-checked init publishes a fully built manager to other threads.
     */
    public static volatile JobManager instance;

    public static final int cpuCount = Runtime.getRuntime().availableProcessors();

    /**
     * Only the first call builds the manager, so minConsumers matters only then; later calls do
     * nothing.
     */
    public static void init(int minConsumers) {
        if (instance == null) {
            synchronized (JobManagerHolder.class) {
                if (instance == null) {
                    Config2 config = new Config2(null);
                    config.minConsumers = minConsumers;
                    // For example, 4 processors give 9 consumers at most.
                    config.maxConsumers = cpuCount * 2 + 1;
                    config.loadFactor = 3;
                    config.keepAliveSeconds = 2 * 60;
                    if (DebugLog2.enabled) {
                        // JobLogger copies this flag only once, when its class loads, so it takes
                        // effect only if JobLogger hasn't loaded before this point.
                        Config2.initialized = true;
                    }
                    if (config.scheduler == null) {
                        config.scheduler = new JobManager.DefaultQueueFactory();
                    }
                    instance = new JobManager(config);
                }
            }
        }
    }

    public static Job post(Runnable runnable, String jobName) {
        if (runnable == null) {
            return null;
        }

        // Priority 1, no delay and no group.
        return postFull(runnable, 1, 0, "", jobName);
    }

    public static Job postDelayed(Runnable runnable, long delay, String jobName) {
        if (runnable == null) {
            return null;
        }

        return postFull(runnable, 1, delay, "", jobName);
    }

    public static Job postWithPriority(final Runnable runnable, int priority, String jobName) {
        if (runnable == null) {
            return null;
        }
        return postFull(runnable, priority, 0, "", jobName);
    }

    public static Job postFull(final Runnable runnable, final int priority, final long delay, final String groupId, final String jobName) {
        if (runnable == null) {
            return null;
        }
        final Job job = new Job<Object, Object>(Object.class) {
            @Override
            public Object onRun(Object... params) {
                if (runnable != null) {
                    // Logged under the tag "timeStamp" before the runnable runs on the consumer's
                    // thread.
                    JobLogger.debug("timeStamp", Helpers.newBuilderOf("name : ").append(runnable).toString());
                    runnable.run();
                }

                return null;
            }
        };
        job.postResult = false;
        job.jobName = jobName;
        if (delay > 0) {
            job.delayMillis = delay;
        }
        if (!TextUtils.isEmpty(groupId)) {
            job.groupId = groupId;
        }
        if (!TextUtils.isEmpty(jobName)) {
            // The job name doubles as its tag, so JobManager's tag index groups jobs by name.
            job.jobTag = jobName;
        }
        // Accepts 1 to 10000, or Integer.MAX_VALUE; a value such as 0 or 20000 leaves attempts at
        // its Job default, and attempts is what addJob receives as priority.
        boolean isValid = priority >= 1 && priority <= 10000 || priority == Integer.MAX_VALUE;
        if (isValid) {
            job.attempts = priority;
        }
        if (instance == null) {
            // A post before any init builds the manager with cpuCount as minConsumers.
            init(cpuCount);
        }
        // fall back to the job's class name when no name was given
        job.jobName = !TextUtils.isEmpty(job.jobName) ? job.jobName : job.getClass().getName();
        instance.addJob(job.attempts, job.delayMillis, job);
        return job;
    }

    /** Queues a built job under jobName (its class name when empty), as postFull queues its own. */
    public static Job addJob(Job job, String jobName) {
        if (job == null) {
            return null;
        }
        if (instance == null) {
            init(cpuCount);
        }
        job.jobName = !TextUtils.isEmpty(jobName) ? jobName : job.getClass().getName();
        // Priority and delay come from the job's own attempts and delayMillis fields.
        instance.addJob(job.attempts, job.delayMillis, job);
        return job;
    }
}
