/*
 * Describes a view that shows a list of download items. Callers change the list by adding items,
 * or by updating and removing tasks by string id. They can query selection, edit, busy and running
 * state. Changes are reported to the TaskStateListener registered through setStateListener. Most
 * mutators return a boolean result.
 */
package app.task.listener;

import app.download.task.DownloadItem;

import java.util.List;

public interface TaskListView<B extends DownloadItem> {

    public abstract boolean addTasks(List<B> list);
    
    public abstract void init();

    public abstract boolean updateTasks(List<String> list, int index, Object obj);

    public abstract void refresh();

    public abstract void selectPosition(int pos);

    public abstract boolean removeTask(String id);
    
    public abstract boolean removeTasks(List<String> ids);

    public abstract boolean isAllSelected();

    public abstract boolean isBusy();

    public abstract boolean containsTask(String id);

    public abstract boolean isEditing();

    public abstract boolean isTaskRunning(String id);

    public abstract boolean hasTasks();

    public abstract List<B> getTasks();

    public abstract void setViewMode(int mode);

    public abstract void setStateListener(TaskStateListener<B> listener);

    public abstract void setLoading(boolean b);
}
