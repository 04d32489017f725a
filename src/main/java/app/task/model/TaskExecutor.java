/*
 * Runs one download task through a status state machine. Its log messages name the states: 4 is
 * starting, 1 is doing, 2 is done and 3 is error, while pause with no argument sets 0. Each
 * transition checks and changes status while holding the executor's lock, then notifies outside
 * the lock. For that step the listener is cast to TaskCallbackAdapter: its manager's TaskInfo gets
 * the new status, every registered TaskCallback is called, and after either kind of end the
 * manager's onTaskEnd runs. Subclasses decide through the can and onEndError hooks whether a
 * transition may go ahead.
 */
package app.task.model;

import android.text.TextUtils;

import app.download.agent.FileDownloadAgent;
import app.download.config.BufferConfig;
import app.download.task.DownloadItem;
import app.task.callback.TaskCallback;
import app.task.manager.TaskCallbackAdapter;

import java.util.Iterator;

import log.core.DebugLog2;

/**
 * 下载任务执行器
 * 
 */
public abstract class TaskExecutor<B extends DownloadItem> {
    /**
     * setStatus writes the status into this item's retry-count field, so that field mirrors the
     * executor status.
     */
    public B task;

    /**
     * Readers go through the synchronized getStatus. The field is volatile, so any direct read
     * also sees the latest write.
     */
    public volatile int status;

    /**
     * Whenever it is non-null, it must be a TaskCallbackAdapter, because every notifying method
     * casts it to that type.
     */
    public TaskMarker listener;

    /**
     * Seeds the status from the task's retry count, the same field setStatus writes, so a status
     * saved earlier is restored.
     */
    public TaskExecutor(B task) {
        this.task = task;
        this.status = task.getRetryCount();
    }
    
    public abstract boolean canStart();

    public abstract boolean canAbort();
    
    public abstract boolean canEnd();
    
    public abstract boolean canPause();
    
    /**
     * Called under the lock from endError. Returning false leaves the status unchanged, and
     * endError then returns false without sending any callbacks.
     */
    public abstract boolean onEndError(String errMsg, boolean retryUionImmediately);

    /**
     * Updates both copies together. Other methods copy task.getRetryCount() into TaskInfo.status,
     * so the two must not drift apart.
     */
    public synchronized void setStatus(int status) {
        this.status = status;
        this.task.setRetryCount(status);
    }

    public String getTaskId() {
        return task.getId();
    }

    public synchronized int getStatus() {
        return status;
    }

    /**
     * Unlike the other constructor, this one does not write status into the task; notifyProgress
     * brings the two back in step later.
     */
    public TaskExecutor(B task, int status) {
        this.task = task;
        this.status = status;
    }

    /**
     * 启动任务，返回启动结果码
     * 
     * @return 1 表示启动成功
     */
    public int start(int... specificStatus) {
        synchronized (this) {
            int oldStatus = getStatus();
            DebugLog2.debugArgs("XBaseTaskExecutor", getTaskId() + " start task status:", oldStatus);
            // A task already starting (4) or doing (1) is refused with result 3 and is left
            // untouched.
            if ((oldStatus == 4) || (oldStatus == 1)) {
                DebugLog2.debugArgs("XBaseTaskExecutor", getTaskId() + " start failed,current task status is starting or doing");
                return 3;
            }

            // Starting is allowed from 0 or 3, or from the status passed as specificStatus[0]. For
            // example, with status 2, start() returns 4 while start(2) continues.
            if ((getStatus() != 0) && (getStatus() != 3)
                    && ((specificStatus.length == 0) || (getStatus() != specificStatus[0]))) {
                DebugLog2.debugArgs("XBaseTaskExecutor", getTaskId() + " start failed,current task status is illegal:", getStatus());
                return 4;
            }

            // canStart runs while the status reads 4. If it refuses, the previous status is
            // restored and the result is 2.
            setStatus(4);
            DebugLog2.debugArgs("XBaseTaskExecutor", getTaskId() + " set status starting");
            if (!canStart()) {
                setStatus(oldStatus);
                DebugLog2.debugArgs("XBaseTaskExecutor", getTaskId() + " on start failed");
                return 2;
            }

            setStatus(1);
            DebugLog2.debugArgs("XBaseTaskExecutor", getTaskId() + " set status doing");
        }
        
        // 同步任务信息状态并通知所有回调
        if (listener != null) {
            TaskCallbackAdapter adapter = (TaskCallbackAdapter) listener;
            TaskInfo info = adapter.manager.getTaskInfo(task.getId());
            if (info != null) {
                info.status = task.getRetryCount();
            }
            for (Iterator iterator = adapter.manager.listeners.iterator(); iterator.hasNext();) {
                TaskCallback callback = (TaskCallback) iterator.next();
                callback.onStart(task);
            }
        }

        DebugLog2.debugArgs("XBaseTaskExecutor", getTaskId() + " start task success:", getStatus());
        return 1;
    }

    public int pause(int... specificStatus) {
        synchronized (this) {
            // An error-state task (3) can't be paused, even with a specific status; the result is
            // 10.
            if (getStatus() == 3) {
                DebugLog2.debugArgs("XBaseTaskExecutor", getTaskId() + " pause failed,current task is in error status");
                return 10;
            }

            // A given target status must be -1 or 0; any other value gives result 5.
            if ((specificStatus.length > 0) && (specificStatus[0] != -1) && (specificStatus[0] != 0)) {
                DebugLog2.debugArgs("XBaseTaskExecutor", getTaskId() + " pause failed,specific status is illegal:", specificStatus[0]);
                return 5;
            }

            // Without a target, pausing is only allowed while starting (4) or doing (1).
            if ((specificStatus.length == 0) && (getStatus() != 1) && (getStatus() != 4)) {
                DebugLog2.debugArgs("XBaseTaskExecutor", getTaskId() + " pause failed,current task status is illegal:", getStatus());
                return 4;
            }

            // canPause is consulted only when no target is given; a target forces the change. For
            // example, with status 2, pause(-1) sets -1 and returns 8.
            if (!canPause() && (specificStatus.length == 0)) {
                DebugLog2.debugArgs("XBaseTaskExecutor", getTaskId() + " pause failed,onPause() return illegal status");
                return 9;
            }

            if (specificStatus.length > 0) {
                setStatus(specificStatus[0]);
            } else {
                setStatus(0);
            }
        }
        
        if (listener != null) {
            TaskCallbackAdapter adapter = (TaskCallbackAdapter) listener;
            TaskInfo info = adapter.manager.getTaskInfo(task.getId());
            if (info != null) {
                info.status = task.getRetryCount();
            }
            for (Iterator iterator = adapter.manager.listeners.iterator(); iterator.hasNext();) {
                TaskCallback callback = (TaskCallback) iterator.next();
                callback.onPause(task);
            }
        }
        
        DebugLog2.debugArgs("XBaseTaskExecutor", getTaskId() + " pause success:", getStatus());

        // 8 is the success code for pause.
        return 8;
    }

    public boolean abort() {
        synchronized (this) {
            // Abort is allowed only from 0 or 1 and moves the task to done (2). Unlike the other
            // transitions, it updates no TaskInfo and calls no callback.
            if ((getStatus() != 0) && (getStatus() != 1)) {
                DebugLog2.debugArgs("XBaseTaskExecutor", getTaskId(), " abort failed,status is not:" + getStatus());
                return false;
            }
            if (!canAbort()) {
                return false;
            }
            setStatus(2);
            DebugLog2.debugArgs("XBaseTaskExecutor", getTaskId(), " abort success,set status to status_done");
        }

        if ((listener != null) && (((TaskCallbackAdapter) listener) == null)) {
            throw null;
        }

        return true;
    }

    public boolean endSuccess() {
        synchronized (this) {
            // Only a task that is doing (1) can end successfully, and canEnd may still veto it.
            if (getStatus() != 1) {
                DebugLog2.debugArgs("XBaseTaskExecutor", getTaskId(), " end success error,status is not doing:" + getStatus());
                return false;
            }
            if (!canEnd()) {
                DebugLog2.debugArgs("XBaseTaskExecutor", getTaskId(), " end success error,on end success return false:" + getStatus());
                return false;
            }
            setStatus(2);
            DebugLog2.debugArgs("XBaseTaskExecutor", getTaskId(), " end success,set status to status_done");
        }

        if (listener != null) {
            TaskCallbackAdapter adapter = (TaskCallbackAdapter) listener;
            TaskInfo info = adapter.manager.getTaskInfo(task.getId());
            if (info != null) {
                // Sets done directly instead of copying the retry count, which setStatus has
                // already made 2.
                info.status = 2;
            }
            for (Iterator iterator = adapter.manager.listeners.iterator(); iterator.hasNext();) {
                TaskCallback callback = (TaskCallback) iterator.next();
                callback.onComplete(task);
            }
            if (info != null) {
                // Runs only after every callback has had onComplete, and only when the manager
                // knows this task id. It passes false as the flag that endError fills from its
                // caller.
                adapter.manager.onTaskEnd(info, false);
            }
        }
        
        return true;
    }

    public boolean endError(String errMsg, boolean retryUiImmediately) {
        synchronized (this) {
            // An error may end a task that is doing (1) or still starting (4).
            if ((getStatus() != 1) && (getStatus() != 4)) {
                DebugLog2.debugArgs("XBaseTaskExecutor", getTaskId() + " end error failed,current task status is illegal:", getStatus());
                return false;
            }

            if (!onEndError(errMsg, retryUiImmediately)) {
                return false;
            }

            setStatus(3);
        }

        if (listener != null) {
            TaskCallbackAdapter adapter = (TaskCallbackAdapter) listener;
            TaskInfo info = adapter.manager.getTaskInfo(task.getId());
            if (info != null) {
                info.status = task.getRetryCount();
            }
            for (Iterator iterator = adapter.manager.listeners.iterator(); iterator.hasNext();) {
                TaskCallback callback = (TaskCallback) iterator.next();
                callback.onError(task, errMsg);
            }
            if (info != null) {
                // Passes the caller's retryUiImmediately flag on to the manager after all
                // callbacks have received the error message.
                adapter.manager.onTaskEnd(info, retryUiImmediately);
            }
        }
        
        DebugLog2.debugArgs("XBaseTaskExecutor", getTaskId() + " end error success");

        return true;
    }

    /**
     * Does nothing when no listener is set, so progress is reported only while the task is
     * managed.
     */
    public void notifyProgress(long progress) {
        if (listener != null) {
            // Resyncs the retry-count copy with status in case they differ, for example after the
            // two-argument constructor.
            if (getStatus() != task.getRetryCount()) {
                task.setRetryCount(getStatus());
            }

            TaskCallbackAdapter callbackAdapter = ((TaskCallbackAdapter) listener);
            TaskInfo info = callbackAdapter.manager.getTaskInfo(task.getId());
            if (info != null) {
                info.status = task.getRetryCount();
            }

            // 有保存路径时检查存储状态，受阻则停止任务并通知回调
            boolean storageBlocked;
            // With no file path the storage check is skipped and progress is always reported.
            if (TextUtils.isEmpty(task.getFilePath())) {
                storageBlocked = false;
            } else {
                // Writes static fields of FileDownloadAgent: checkEnabled becomes true when the
                // path lacks the space that BufferConfig.DEFAULT_MAX_SIZE asks for, and the check
                // time is stamped. These values are shared by every executor.
                FileDownloadAgent.checkEnabled = !FileDownloadAgent.hasEnoughSpace(task.getFilePath(), BufferConfig.DEFAULT_MAX_SIZE, true);
                FileDownloadAgent.lastCheckTime = System.currentTimeMillis();
                storageBlocked = FileDownloadAgent.checkEnabled;
            }

            if (!storageBlocked) {
                for (TaskCallback callback : callbackAdapter.manager.listeners) {
                    if (callback != null) {
                        callback.onProgress(task, progress);
                    }
                }
            } else {
                // The manager handles the blocked storage first; then each non-null callback gets
                // onStorageBlocked instead of onProgress.
                callbackAdapter.manager.handleStorageBlocked();
                for (TaskCallback callback : callbackAdapter.manager.listeners) {
                    if (callback != null) {
                        callback.onStorageBlocked(task);
                    }
                }
            }
        }
    }

}
