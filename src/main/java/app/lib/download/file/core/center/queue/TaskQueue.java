package app.lib.download.file.core.center.queue;

import app.download.task.DownloadItem;
import app.task.callback.TaskCallback;

/**
 * A named queue of download tasks whose events go to one listener; without auto run, added tasks
 * wait until the queue is told to run them.
 */
public interface TaskQueue<B extends DownloadItem> {

    String getName();

    void setListener(TaskCallback<B> listener);

    void setAutoRun(boolean autoRun);
}
