package app.task.manager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.download.task.DownloadItem;
import app.task.callback.TaskCallback;
import app.task.model.TaskExecutor;
import app.task.model.TaskInfo;
import log.core.DebugLog2;

/**
 * Holds the executors of one download strategy: the running ones in tasks, the waiting ones in
 * queued. Once started, waiting tasks are started in turn while the subclass's isBusy allows.
 */
public abstract class TaskManager<B extends DownloadItem> implements TaskCondition<B> {

    public final String name;
    public final List<TaskInfo<B>> tasks = new ArrayList<>();
    public final List<TaskInfo<B>> queued = new ArrayList<>();
    public final List<TaskCallback<B>> listeners = new CopyOnWriteArrayList<>();
    public final TaskCallbackAdapter adapter = new TaskCallbackAdapter(this);
    public volatile boolean started;

    public TaskManager(String name) {
        this.name = name;
    }

    public abstract boolean isEmpty();

    public abstract boolean isBusy();

    public void addListener(TaskCallback<B> listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** The info of a running or waiting task, or null. */
    public synchronized TaskInfo<B> getTaskInfo(String taskId) {
        for (TaskInfo<B> info : tasks) {
            if (info.taskId.equals(taskId)) {
                return info;
            }
        }
        for (TaskInfo<B> info : queued) {
            if (info.taskId.equals(taskId)) {
                return info;
            }
        }
        return null;
    }

    /** Queues an executor; it starts once the manager is started and not busy. */
    public TaskInfo<B> addTask(TaskExecutor<B> executor) {
        TaskInfo<B> info;
        synchronized (this) {
            info = getTaskInfo(executor.getTaskId());
            if (info == null) {
                info = new TaskInfo<>(executor.getTaskId(), executor.getStatus());
                queued.add(info);
            }
            info.executor = executor;
            executor.listener = adapter;
        }
        schedule();
        return info;
    }

    /** Pauses and drops a task, running or waiting. */
    public boolean removeTask(String taskId) {
        TaskInfo<B> info;
        synchronized (this) {
            info = getTaskInfo(taskId);
            if (info == null) {
                return false;
            }
            tasks.remove(info);
            queued.remove(info);
        }
        if (info.executor != null) {
            info.executor.pause();
        }
        schedule();
        return true;
    }

    public void start() {
        started = true;
        schedule();
    }

    /** Stops every running task and puts it back at the head of the waiting ones. */
    public void stop() {
        started = false;
        List<TaskInfo<B>> running;
        synchronized (this) {
            running = new ArrayList<>(tasks);
            tasks.clear();
            queued.addAll(0, running);
        }
        for (TaskInfo<B> info : running) {
            if (info.executor != null) {
                info.executor.pause();
            }
        }
    }

    /** Starts waiting tasks while the manager is started and not busy. */
    public void schedule() {
        while (true) {
            TaskInfo<B> next;
            synchronized (this) {
                if (!started || queued.isEmpty() || isBusy()) {
                    return;
                }
                next = queued.remove(0);
                tasks.add(next);
            }
            int code = next.executor.start();
            DebugLog2.debugArgs(name, next.taskId, " start code:", code);
            if (code != 1 && code != 3) {
                synchronized (this) {
                    tasks.remove(next);
                }
            }
        }
    }

    /**
     * An executor ended (done, or in error): it leaves the running tasks; a failed one that asks
     * to be retried at once waits again at the end. The next waiting task starts.
     */
    public void onTaskEnd(TaskInfo<B> info, boolean retryImmediately) {
        synchronized (this) {
            tasks.remove(info);
            if (retryImmediately && info.status == 3 && !queued.contains(info)) {
                queued.add(info);
            }
        }
        schedule();
    }

    /** The storage is full: every task stops until the manager is started again. */
    public void handleStorageBlocked() {
        DebugLog2.debugArgs(name, " storage blocked, stop all tasks");
        stop();
    }
}
