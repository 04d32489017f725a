/*
 * Job variant with an empty group id and no-op cancel and result callbacks, so a subclass only has
 * to implement onRun.
 */
package app.jobs;

import java.io.Serializable;

public abstract class Job<RequestParams, Result> extends BaseJob<RequestParams, Result> implements Serializable {
    public transient long delayMillis;
    public transient int attempts;

    public Job(Class resultType) {
        super("", resultType);
    }


    @Override
    public void onCancel() {

    }

    @Override
    public void onPostExecutor(Result result) {

    }
}
