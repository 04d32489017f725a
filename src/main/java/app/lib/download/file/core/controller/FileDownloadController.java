package app.lib.download.file.core.controller;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.download.agent.FileDownloadAgent;
import app.lib.download.file.core.center.queue.TaskQueue;
import app.task.callback.TaskCallback;
import log.core.DebugLog2;
import org.velreren.video.module.download.exbean.FileDownloadObject;

/**
 * The download core's three queues (universal, exclusive, serial) and the listener each one
 * reports to, kept under the same keys 0, 1 and 2; the core service wires them once (initialized).
 * A listener keeps each task's status and error on its object and sends the file download QoS
 * pingback when a task finishes or fails.
 */
public class FileDownloadController {
    public final TaskQueue<FileDownloadObject> universalQueue;
    public final TaskQueue<FileDownloadObject> exclusiveQueue;
    public final TaskQueue<FileDownloadObject> serialQueue;
    public final Context context;
    public final Map<Integer, TaskQueue<FileDownloadObject>> queues = new HashMap<>();
    public final Map<Integer, TaskCallback<FileDownloadObject>> listeners = new HashMap<>();
    public boolean initialized;
    public QueueListener universalListener;
    public QueueListener exclusiveListener;
    public QueueListener serialListener;

    public FileDownloadController(TaskQueue<FileDownloadObject> universalQueue,
                                  TaskQueue<FileDownloadObject> exclusiveQueue,
                                  TaskQueue<FileDownloadObject> serialQueue, Context context) {
        this.universalQueue = universalQueue;
        this.exclusiveQueue = exclusiveQueue;
        this.serialQueue = serialQueue;
        this.context = context;
    }

    /** Keeps a queue's task events on the task objects. */
    public class QueueListener implements TaskCallback<FileDownloadObject> {
        @Override
        public void onStart(FileDownloadObject item) {
            item.taskStatus = FileDownloadObject.STATUS_STARTING;
        }

        @Override
        public void onComplete(FileDownloadObject item) {
            item.taskStatus = FileDownloadObject.STATUS_FINISHED;
            FileDownloadAgent.sendQosPingback(item, FileDownloadObject.STATUS_FINISHED);
        }

        @Override
        public void onProgress(FileDownloadObject item, long progress) {
            item.taskStatus = FileDownloadObject.STATUS_DOWNLOADING;
            item.completeSize = progress;
        }

        @Override
        public void onError(FileDownloadObject item, String errorCode) {
            item.taskStatus = FileDownloadObject.STATUS_FAILED;
            item.errorCode = errorCode;
            FileDownloadAgent.sendQosPingback(item, FileDownloadObject.STATUS_FAILED);
        }

        @Override
        public void onPause(FileDownloadObject item) {
            item.taskStatus = FileDownloadObject.STATUS_WAITING;
        }

        @Override
        public void onStorageBlocked(FileDownloadObject item) {
            item.taskStatus = FileDownloadObject.STATUS_FAILED;
            item.errorCode = "10000";
            FileDownloadAgent.sendQosPingback(item, FileDownloadObject.STATUS_FAILED);
        }

        @Override
        public void onRemove(FileDownloadObject item) {
            item.taskStatus = FileDownloadObject.STATUS_DEFAULT;
        }

        @Override
        public void onStop() {
            DebugLog2.debug("FileDownloadController", "queue stopped");
        }

        @Override
        public void onRetry(FileDownloadObject item) {
            item.retryCount++;
        }

        @Override
        public void onResume() {
            DebugLog2.debug("FileDownloadController", "queue resumed");
        }

        @Override
        public void onDelete(FileDownloadObject item) {
            item.taskStatus = FileDownloadObject.STATUS_DEFAULT;
        }
    }
}
