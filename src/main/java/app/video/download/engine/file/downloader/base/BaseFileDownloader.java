package app.video.download.engine.file.downloader.base;

import android.content.Context;

import org.velreren.video.module.download.exbean.FileDownloadObject;

import app.lib.download.file.api.downloader.FileDownloader;
import app.lib.download.file.core.center.queue.TaskQueue;
import app.recom.db.task.DbTaskManager;
import app.task.callback.TaskCallback;
import app.task.manager.TaskManager;
import log.core.DebugLog2;

/**
 * The base of the file download strategies (universal, exclusive, serial): a task queue run by
 * the strategy's TaskManager, whose limits decide how many downloads run at once.
 */
public abstract class BaseFileDownloader implements FileDownloader, TaskQueue<FileDownloadObject> {

    public final Context context;
    public final TaskManager<FileDownloadObject> taskManager;
    public final DbTaskManager dbTaskManager;
    public volatile boolean autoRun = true;
    public boolean inited;

    @SuppressWarnings("unchecked")
    public BaseFileDownloader(Context context, TaskManager taskManager, DbTaskManager dbTaskManager) {
        this.context = context;
        this.taskManager = taskManager;
        this.dbTaskManager = dbTaskManager;
    }

    @Override
    public abstract String getName();

    @Override
    public void init() {
        inited = true;
        if (autoRun) {
            taskManager.start();
        }
        DebugLog2.debugArgs(getName(), " init, auto run:", autoRun);
    }

    @Override
    public void release() {
        taskManager.stop();
        taskManager.listeners.clear();
        DebugLog2.debugArgs(getName(), " release");
    }

    @Override
    public void setListener(TaskCallback<FileDownloadObject> listener) {
        taskManager.listeners.clear();
        taskManager.addListener(listener);
    }

    @Override
    public void setAutoRun(boolean autoRun) {
        this.autoRun = autoRun;
    }
}
