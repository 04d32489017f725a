/*
 * Receives events from a download task list. These cover the list's lifecycle (reset, load, empty,
 * refresh), edit and selection mode, and single-task events. There are also batch variants that
 * take a list of tasks and an int reason code.
 */
package app.task.listener;

import app.download.task.DownloadItem;

import java.util.List;

public interface TaskStateListener<B extends DownloadItem> {
    
    public void onReset();

    public void onLoadStart();

    public void onLoadComplete();

    public void onEmpty();

    public void onRefresh();

    public void onEditStart();

    public void onEditEnd();

    public void onSelectAll();

    public void onBatchMode(boolean isBatchMode);

    public void onTaskStarted(B task);

    public void onTaskAdded(B task);

    public void onTasksAdded(List<B> list);

    public void onTaskPaused(B task);

    public void onTaskEnded(B task);

    public void onTaskChanged(B task);

    public void onTasksUpdated(List<B> list, int reason);

    public void onTaskRemoved(B task);

    public void onTasksMoved(List<B> list, int reason);

    public void onDataChanged();
}
