/*
 * Wraps a job with the scheduling data that consumers and comparators read: priority, creation
 * time, runAt, run count and id. run executes onRun on the job's params and reports a RunResult. A
 * thrown failure is also normally reported as success, after code 2 is posted to the handler when
 * postResult is set, so JobTask removes the job instead of re-adding it. Equality and hashing
 * follow jobId once it is set.
 */
package app.jobs;

import fingerprint.core.FingerPrintUtils;
import log.core.DebugLog2;

public class JobHolder {

    public int priority;

    public long createdAt;

    public long runAt;

    public int runCount;

    public Long jobId;

    public String groupId;

    public transient BaseJob job;


    /**
     * Only nanoTimeAdjustment is used, as runAt; timeAdjustmentOffset is ignored, and jobId starts
     * null.
     */
    public JobHolder(int priority, BaseJob job, long nanoTimeAdjustment, long timeAdjustmentOffset) {
        this.createdAt = System.nanoTime();
        this.priority = priority;
        this.runCount = 0;
        this.jobId = null;
        this.job = job;
        this.groupId = job.groupId;
        this.runAt = nanoTimeAdjustment;
    }

    public final JobHolder.RunResult run(int currentRunCount) {
        job.currentRunCount = currentRunCount;
        if (JobLogger.enabled) {
            JobLogger.debugArgs("running job %s", job.getClass().getSimpleName());
        }
        RunResult runResult = new RunResult();
        try {

            runResult.value = job.onRun(job.params);
            runResult.success = true;
        } catch (Throwable throwable) {
            boolean retry = false;
            try {
                // With DebugLog2 enabled, the finally block still posts the cancel and marks
                // success, and then the wrapped failure propagates out of run.
                if (DebugLog2.enabled) {
                    throw new RuntimeException(throwable);
                }
                retry = currentRunCount < job.retryTimes;
                // a failed run is always reported as finished
                if (retry) {
                    retry = false;
                } else if (DebugLog2.enabled) {
                    throw new RuntimeException(throwable);
                }
            } finally {
                // retry is false on every path that reaches here, so this posts the cancel and
                // sets success; success stays false only if posting throws, for example with a
                // null jobHandler.
                if (retry) {
                    runResult.success = false;
                } else {
                    try {
                        if (job.postResult) {
                            job.jobHandler.postMessage(2, null);
                        }
                        runResult.success = true;
                    } catch (Throwable e) {
                        FingerPrintUtils.logThrowable(e);
                    }
                }
            }
        }
        return runResult;
    }

    public static class RunResult {
        public boolean success;
        public Object value;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof JobHolder)) {
            return false;
        }
        JobHolder other = (JobHolder) o;
        // Apart from identity, only two holders that both carry an id can compare equal, and then by that id.
        if (jobId != null && other.jobId != null) {
            return jobId.equals(other.jobId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: a holder without an id uses its identity hash, and equal ids
        // give equal hashes.
        return jobId == null ? super.hashCode() : jobId.intValue();
    }
}
