/*
 * Base for a job that runs on an array of parameters and hands its typed result back through a
 * JobHandler tied to a looper. The two-argument constructor builds that handler. Its onResult
 * forwards a null result as null, and forwards a non-null result only when its class is assignable
 * to resultClass. Its onCancel forwards to this job's onCancel. The no-argument constructor leaves
 * jobHandler null.
 */
package app.jobs;

import android.annotation.SuppressLint;

import java.util.Arrays;

public abstract class BaseJob<RequestParams, Result> {
    public RequestParams[] params;
    public Class<Result> resultClass;
    public long jobId;

    /**
     * Compared with the current run count when onRun throws.
     */
    public int retryTimes = 3;

    public String groupId;

    public String jobName;

    public boolean ensureToMain = false;

    public boolean postResult = true;

    public JobHandler jobHandler;

    public String jobTag;

    /**
     * Passed to Process.setThreadPriority on the consumer thread before the job runs.
     */
    public transient int threadPriority;

    public transient int currentRunCount;


    public BaseJob() {
    }


    public abstract void onCancel();

    public abstract Result onRun(RequestParams... params);

    public abstract void onPostExecutor(Result result);


    @SuppressLint("HandlerLeak")
    public BaseJob(String groupId, Class<Result> resultClass) {
        this.groupId = groupId;
        this.resultClass = resultClass;
        // ensureToMain is always false when it is read here, because only its field initializer
        // has run. The handler therefore binds to the calling thread's looper, or to the main
        // looper if that thread has none; setting ensureToMain later has no effect.
        jobHandler = new JobHandler(ensureToMain) {


            @Override
            public void onResult(Object result) {

                if (result != null) {
                    // A non-null result of any other type is dropped without calling
                    // onPostExecutor.
                    if (BaseJob.this.resultClass != null && BaseJob.this.resultClass.isAssignableFrom(result.getClass())) {
                        onPostExecutor((Result) result);
                    }
                } else {
                    onPostExecutor(null);
                }
            }

            @Override
            public void onCancel() {
                BaseJob.this.onCancel();
            }
        };
    }



    @Override
    public String toString() {
        return "BaseJob{" +
                "retryTimes=" + retryTimes +
                ", groupId='" + groupId + '\'' +
                ", params=" + Arrays.toString(params) +
                ", resultClassType=" + resultClass +
                ", jobId=" + jobId +
                ", isCancel=" + false +
                ", ensureToMain=" + ensureToMain +
                ", queueType='" + null + '\'' +
                ", postResult=" + postResult +
                ", jobTag='" + jobTag + '\'' +
                ", currentRunCount=" + currentRunCount +
                ", threadPriority=" + threadPriority +
                ", JobName='" + jobName + '\'' +
                ", mJobHandler=" + jobHandler +
                '}';
    }
}
