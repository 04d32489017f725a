package app.lib.download.file.core.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.velreren.video.module.download.exbean.FileDownloadObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.download.agent.FileDownloadAgent;
import app.download.listener.FileDownloadListener;
import app.lib.download.file.core.center.queue.TaskQueue;
import app.task.callback.TaskCallback;
import app.task.model.TaskInfo;
import app.video.download.engine.file.downloader.base.BaseFileDownloader;
import download.cdn.CdnDownloadFileTask;
import log.core.DebugLog2;

/**
 * The download core's task control: the universal, exclusive and serial queues the core service
 * builds, each heard by its own QueueListener. Tasks come in through the requests the clients send
 * (ExBeanConverter); each task's events go to the listener it was added with.
 */
public class FileDownloadController {
    private static final String TAG = "FileDownloadController";

    public final BaseFileDownloader universalQueue;
    public final BaseFileDownloader exclusiveQueue;
    public final BaseFileDownloader serialQueue;
    public final Context context;
    /** Set once the core service has wired the queues to their listeners. */
    public boolean initialized;
    public QueueListener universalListener;
    public QueueListener exclusiveListener;
    public QueueListener serialListener;
    /** The queues and their listeners under the same keys: 0 universal, 1 exclusive, 2 serial. */
    public final Map<Integer, TaskQueue<FileDownloadObject>> queues = new HashMap<>();
    public final Map<Integer, TaskCallback<FileDownloadObject>> listeners = new HashMap<>();
    /** The listener each task was added with, by task id. */
    public final Map<String, FileDownloadListener> taskListeners = new ConcurrentHashMap<>();
    /** Stopped tasks by id, with the queue each ran in, until they are started again or deleted. */
    public final Map<String, FileDownloadObject> stoppedTasks = new ConcurrentHashMap<>();
    public final Map<String, BaseFileDownloader> stoppedQueues = new ConcurrentHashMap<>();

    public FileDownloadController(BaseFileDownloader universalQueue, BaseFileDownloader exclusiveQueue,
                                  BaseFileDownloader serialQueue, Context context) {
        this.universalQueue = universalQueue;
        this.exclusiveQueue = exclusiveQueue;
        this.serialQueue = serialQueue;
        this.context = context;
    }

    /** Queues a download; the listener, if any, hears its events. */
    public void addTask(BaseFileDownloader queue, FileDownloadObject object, FileDownloadListener listener) {
        if (listener != null) {
            taskListeners.put(object.getId(), listener);
        }
        // A new download waits in its queue: its executor starts only from waiting (or error).
        if (object.taskStatus == FileDownloadObject.STATUS_DEFAULT) {
            object.taskStatus = FileDownloadObject.STATUS_WAITING;
        }
        queue.taskManager.addTask(new CdnDownloadFileTask(context, object, queue.dbTaskManager));
        DebugLog2.debugArgs(TAG, queue.getName(), " add task:", object.getId());
    }

    /** The queue holding the task, or null. */
    public BaseFileDownloader findQueue(String taskId) {
        for (BaseFileDownloader queue : new BaseFileDownloader[]{universalQueue, exclusiveQueue, serialQueue}) {
            if (queue != null && queue.taskManager.getTaskInfo(taskId) != null) {
                return queue;
            }
        }
        return null;
    }

    /** Pauses the task and takes it out of its queue; its file part stays for startTask. */
    public boolean stopTask(String taskId) {
        BaseFileDownloader queue = findQueue(taskId);
        if (queue == null) {
            return false;
        }
        TaskInfo<FileDownloadObject> info = queue.taskManager.getTaskInfo(taskId);
        if (info != null && info.executor != null && info.executor.task instanceof FileDownloadObject) {
            stoppedTasks.put(taskId, (FileDownloadObject) info.executor.task);
            stoppedQueues.put(taskId, queue);
        }
        return queue.taskManager.removeTask(taskId);
    }

    /** Queues a stopped task again, in the queue it ran in; a queued task is left to its queue. */
    public void startTask(String taskId) {
        FileDownloadObject object = stoppedTasks.remove(taskId);
        BaseFileDownloader queue = stoppedQueues.remove(taskId);
        if (object != null && queue != null) {
            addTask(queue, object, null);
        } else {
            refresh();
        }
    }

    /** Stops the task and deletes what it downloaded. */
    public void deleteTask(String taskId) {
        FileDownloadObject stopped = stoppedTasks.remove(taskId);
        stoppedQueues.remove(taskId);
        if (stopped != null) {
            FileDownloadAgent.deleteFile(stopped.getFilePath());
        }
        BaseFileDownloader queue = findQueue(taskId);
        if (queue != null) {
            TaskInfo<FileDownloadObject> info = queue.taskManager.getTaskInfo(taskId);
            queue.taskManager.removeTask(taskId);
            if (info != null && info.executor != null && info.executor.task instanceof FileDownloadObject) {
                FileDownloadAgent.deleteFile(((FileDownloadObject) info.executor.task).getFilePath());
            }
        }
        taskListeners.remove(taskId);
    }

    /** The task's status, FileDownloadObject.STATUS_DEFAULT when no queue holds it. */
    public int getTaskStatus(String taskId) {
        BaseFileDownloader queue = findQueue(taskId);
        if (queue == null) {
            return FileDownloadObject.STATUS_DEFAULT;
        }
        TaskInfo<FileDownloadObject> info = queue.taskManager.getTaskInfo(taskId);
        return info == null ? FileDownloadObject.STATUS_DEFAULT : info.status;
    }

    /** Starts waiting tasks in every queue that has room. */
    public void refresh() {
        for (BaseFileDownloader queue : new BaseFileDownloader[]{universalQueue, exclusiveQueue, serialQueue}) {
            if (queue != null) {
                queue.taskManager.schedule();
            }
        }
    }

    /** The listeners update views: their events reach them on the main thread, as the queues run theirs on workers. */
    private final Handler main = new Handler(Looper.getMainLooper());

    private void deliver(Runnable event) {
        if (Looper.myLooper() == Looper.getMainLooper()) event.run();
        else main.post(event);
    }

    /**
     * Hands a queue's task events to the listener each task was added with. The listener's slots,
     * as every listener of the tree takes them (FileDownloadCallback, DownloadVideoHandler, the
     * one-click listeners): onPause is the start, onError the progress, onStart the failure and
     * onResume2 the abort.
     */
    public class QueueListener implements TaskCallback<FileDownloadObject> {
        @Override
        public void onStart(FileDownloadObject item) {
            FileDownloadListener listener = taskListeners.get(item.getId());
            if (listener != null) {
                deliver(() -> listener.onPause(item));
            }
        }

        @Override
        public void onComplete(FileDownloadObject item) {
            FileDownloadListener listener = taskListeners.remove(item.getId());
            if (listener != null) {
                deliver(() -> listener.onComplete(item));
            }
        }

        @Override
        public void onProgress(FileDownloadObject item, long progress) {
            FileDownloadListener listener = taskListeners.get(item.getId());
            if (listener != null) {
                deliver(() -> listener.onError(item));
            }
        }

        @Override
        public void onError(FileDownloadObject item, String errorCode) {
            item.errorCode = errorCode;
            FileDownloadListener listener = taskListeners.remove(item.getId());
            if (listener != null) {
                deliver(() -> listener.onStart(item));
            }
        }

        @Override
        public void onPause(FileDownloadObject item) {
            FileDownloadListener listener = taskListeners.get(item.getId());
            if (listener != null) {
                deliver(() -> listener.onResume2(item));
            }
        }

        @Override
        public void onStorageBlocked(FileDownloadObject item) {
            onPause(item);
        }

        @Override
        public void onRemove(FileDownloadObject item) {
            taskListeners.remove(item.getId());
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onRetry(FileDownloadObject item) {
            FileDownloadListener listener = taskListeners.get(item.getId());
            if (listener != null) {
                deliver(() -> listener.onPause(item));
            }
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onDelete(FileDownloadObject item) {
            taskListeners.remove(item.getId());
        }
    }
}
