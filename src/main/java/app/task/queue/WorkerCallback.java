/*
 * Runs on the main looper and turns the worker's messages into task calls: what 0 with kind 0
 * calls doTask, and what 1 with kind 1 calls finish.
 */
package app.task.queue;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class WorkerCallback implements Handler.Callback {
    @Override
    public boolean handleMessage(Message msg) {
        Object obj = msg.obj;
        TaskWorker.WorkerMessage message = null;
        if (obj instanceof TaskWorker.WorkerMessage) {
            message = (TaskWorker.WorkerMessage) obj;
        }
        if (message == null) {
            // Returning false lets the Handler fall back to its own handleMessage.
            return false;
        }
        if (msg.what == 0 && message.kind == 0) {
            Task mCurrentTask;
            WeakReference<Task> currentTaskRef = message.taskRef;
            if (currentTaskRef == null) {
                mCurrentTask = null;
            } else {
                mCurrentTask = currentTaskRef.get();
            }
            // A task whose weak reference has been cleared is skipped, but the message still
            // counts as handled.
            if (mCurrentTask != null) {
                mCurrentTask.doTask();
            }
            return true;
        } else if (msg.what == 1 && message.kind == 1) {
            Task finishTask;
            WeakReference<Task> currentTaskRef = message.taskRef;
            if (currentTaskRef == null) {
                finishTask = null;
            } else {
                finishTask = currentTaskRef.get();
            }
            if (finishTask != null) {
                finishTask.finish();
            }
            return true;
        } else {
            return false;
        }
    }
}
