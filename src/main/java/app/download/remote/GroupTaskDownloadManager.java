/*
 * Combines a set of file downloads into one group. Per-file status and byte progress are kept in
 * maps keyed by fileId, summed into groupBean and reported to a GroupListener. Per-file events
 * reach it through onComplete, onError and updateProgress, for example from
 * GroupCallbackForwarder. In async mode the constructor submits a TotalSizeCalculator that may
 * grow totalSize, then sets totalSizeStatus and wakes sizeLock. Until that happens, progress
 * reports are held back, and the completion and error paths block the calling thread on sizeLock.
 */
package app.download.remote;

import com.iqiyi.video.download.filedownload.bean.FileDownloadGroupBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.download.listener.GroupListener;
import app.download.listener.Marker;
import download.executor.TaskExecutors;

import log.core.DebugLog2;

import org.velreren.video.module.download.exbean.FileDownloadObject;

public class GroupTaskDownloadManager implements  Marker {

    public List<FileDownloadObject> tasks;
    public GroupListener listener;
    public boolean async;
    public FileDownloadGroupBean groupBean;
    /**
     * Holds the status for each fileId: 0 pending, 1 complete, -1 failed. Tasks sharing a fileId
     * collapse into one entry, while totalSize still counts each of them.
     */
    public HashMap<String, Integer> taskStatus = new HashMap<String, Integer>();
    /**
     * Holds the latest non-negative completeSize for each fileId; updateProgress sums these into
     * the group's complete size.
     */
    public HashMap<String, Long> taskProgress = new HashMap<String, Long>();
    public volatile long totalSize;
    /**
     * Stays -1 while the size pass has not finished. The calculator ends by setting 1 and may set
     * 0 earlier. Any value other than -1 lets callers publish totalSize.
     */
    public volatile int totalSizeStatus = -1;
    public volatile Object sizeLock = new Object();

    public GroupTaskDownloadManager(List<FileDownloadObject> tasks, GroupListener listener, boolean async) {
        this.groupBean = new FileDownloadGroupBean();
        this.tasks = tasks;
        this.listener = listener;
        this.async = async;
        // With a null or empty list nothing is counted, groupBean keeps its defaults and no size
        // pass is submitted.
        if (tasks != null && tasks.size() > 0) {
            Iterator iterator = tasks.iterator();

            while (iterator.hasNext()) {
                FileDownloadObject task = (FileDownloadObject) iterator.next();
                // Negative sizes are skipped; for example, sizes 100, -1 and 50 give a totalSize
                // of 150.
                if (task.fileSize >= 0L) {
                    this.totalSize += task.fileSize;
                }
                // Every task starts pending with zero progress, so getGroupStatus reports 0 until
                // each one has finished.
                taskStatus.put(task.fileId, 0);
                taskProgress.put(task.fileId, 0L);
            }
            this.groupBean.setCompleteSize(0);
            this.groupBean.setTotalSize(this.totalSize);
            this.groupBean.setGroupName(((FileDownloadObject) tasks.get(0)).getGroupName());
            this.groupBean.setTotalTasks(tasks.size());
            this.groupBean.setTaskList(tasks);
            // The calculator runs off the calling thread; totalSizeStatus stays -1 until it is
            // done.
            if (async) {
                TaskExecutors.executor.submit(new TotalSizeCalculator(this));
            }
        }
    }

    // -1 if any task failed, 0 if any is pending and none failed; 1 when all are complete
    public final int getGroupStatus() {
        // A failed task outranks a pending one whatever the HashMap order. An empty map yields 1.
        boolean error = false;
        boolean complete = true;
        Iterator iterator = taskStatus.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry task = (Map.Entry) iterator.next();
            if (((Integer) task.getValue()).intValue() == 1) {
                ;
            } else {
                if (((Integer) task.getValue()).intValue() == 0) {
                    complete = false;
                    continue;
                }
                if (((Integer) task.getValue()).intValue() == -1) {
                    error = true;
                    complete = true;
                    break;
                }
            }
        }

        // For example, statuses {1, 0, -1} give -1, {1, 0} give 0 and {1, 1} give 1.
        return error ? -1 : (complete ? 1 : 0);
    }

    public void onComplete(FileDownloadObject task) {
        DebugLog2.debugArgs("GroupTaskDownloadManager", new Object[]{task.getFileName() + " onComplete"});
        // The task is marked complete before counting so that it is included; an unknown fileId
        // adds a new entry.
        this.taskStatus.put(task.fileId, 1);
        int completeCount = 0;

        Map.Entry entry;
        // Counts the entries equal to 1; for example, three tasks with two complete set
        // completeTasks to 2.
        for (Iterator iterator = this.taskStatus.entrySet().iterator(); iterator.hasNext(); completeCount += ((Integer) entry.getValue()).intValue() == 1 ? 1 : 0) {
            entry = (Map.Entry) iterator.next();
        }

        this.groupBean.setCompleteTasks(completeCount);
        // Progress is refreshed before the completion check, so the final complete size is
        // published first.
        this.updateProgress(task);
        if (this.getGroupStatus() == 1) {
            if (this.async) {
                if (this.totalSizeStatus != -1) {
                    this.groupBean.setTotalSize(this.totalSize);
                    if (this.listener != null) {
                        this.listener.onGroupComplete(this.groupBean);
                        DebugLog2.debugArgs("GroupTaskDownloadManager", new Object[]{this.groupBean.getGroupName() + " onComplete"});
                    }
                } else {
                    // Blocks this thread on sizeLock until the calculator calls notifyAll. The
                    // status is rechecked inside the lock because the calculator sets it before
                    // taking the lock to notify. A pass that ends between the two checks is
                    // therefore seen here rather than missed.
                    synchronized (this.sizeLock) {
                        try {
                            DebugLog2.debugArgs("GroupTaskDownloadManager", this.groupBean.getGroupName() + " wait for totalsize onComplete");
                            if (this.totalSizeStatus == -1) {
                                this.sizeLock.wait();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        this.groupBean.setTotalSize(this.totalSize);
                        if (this.listener != null) {
                            this.listener.onGroupComplete(this.groupBean);
                            DebugLog2.debugArgs("GroupTaskDownloadManager", new Object[]{this.groupBean.getGroupName() + " onComplete"});
                        }
                    }
                }
            } else if (this.listener != null) {
                this.listener.onGroupComplete(this.groupBean);
                DebugLog2.debugArgs("GroupTaskDownloadManager", new Object[]{this.groupBean.getGroupName() + " onComplete"});
            }
        }
    }

    public void onError(FileDownloadObject task) {
        DebugLog2.debugArgs("GroupTaskDownloadManager", new Object[]{task.getFileName() + " onError:" + task.errorCode});
        // After this, getGroupStatus returns -1 on every call until onComplete overwrites this
        // entry. So each later error also reports onGroupPause.
        this.taskStatus.put(task.fileId, -1);
        this.groupBean.setCurDownloadObject(task);
        // Any failed task makes this -1, even while other tasks are still pending.
        if (this.getGroupStatus() == -1) {
            if (this.async) {
                if (this.totalSizeStatus != -1) {
                    this.groupBean.setTotalSize(this.totalSize);
                    if (this.listener != null) {
                        // A failure reaches the listener as onGroupPause, with groupBean's current
                        // object set to the failed task.
                        this.listener.onGroupPause(this.groupBean);
                        DebugLog2.debugArgs("GroupTaskDownloadManager", new Object[]{this.groupBean.getGroupName() + " onError:" + this.groupBean.getErrorCode()});
                    }
                } else {
                    // This is the same wait as in onComplete: it blocks until the size pass ends
                    // and rechecks the status inside the lock.
                    synchronized (this.sizeLock) {
                        try {
                            DebugLog2.debugArgs("GroupTaskDownloadManager", this.groupBean.getGroupName() + "wait for totalsize onError");
                            if (this.totalSizeStatus == -1) {
                                this.sizeLock.wait();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        this.groupBean.setTotalSize(this.totalSize);
                        if (this.listener != null) {
                            this.listener.onGroupPause(this.groupBean);
                            DebugLog2.debugArgs("GroupTaskDownloadManager", new Object[]{this.groupBean.getGroupName() + " onError:" + this.groupBean.getErrorCode()});
                        }
                    }
                }
            } else if (this.listener != null) {
                this.listener.onGroupPause(this.groupBean);
                DebugLog2.debugArgs("GroupTaskDownloadManager", new Object[]{this.groupBean.getGroupName() + " onError:" + this.groupBean.getErrorCode()});
            }
        }
    }

    public final void updateProgress(FileDownloadObject task) {
        long completeSize = 0L;
        // A negative completeSize leaves the task's previous progress in place.
        if (task.completeSize >= 0L) {
            this.taskProgress.put(task.fileId, task.completeSize);
        }

        DebugLog2.debugArgs("GroupTaskDownloadManager", new Object[]{this.groupBean.getGroupName() + " " + task.getFileName() + " " + task.getDownloadPercent() + "%"});
        // Without a listener, neither the sum nor groupBean's complete size is updated.
        if (this.listener != null) {
            Map.Entry entry;
            // Sums the latest progress of all tasks; for example, 100 and 250 bytes give a
            // completeSize of 350.
            for (Iterator iterator = this.taskProgress.entrySet().iterator(); iterator.hasNext(); completeSize += ((Long) entry.getValue()).longValue()) {
                entry = (Map.Entry) iterator.next();
            }

            DebugLog2.debugArgs("GroupTaskDownloadManager", new Object[]{this.groupBean.getGroupName() + " groupProgress:" + this.groupBean.getGroupProgress() + "% completeSize = " + completeSize});
            this.groupBean.setCurDownloadObject(task);
            this.groupBean.setCompleteSize(completeSize);
            if (this.async) {
                if (this.totalSizeStatus != -1) {
                    this.groupBean.setTotalSize(this.totalSize);
                    this.listener.onGroupStart(this.groupBean);
                } else {
                    DebugLog2.debugArgs("GroupTaskDownloadManager", this.groupBean.getGroupName() + " wait for totalsize onDownloading");
                }
            } else {
                this.listener.onGroupStart(this.groupBean);
            }
        }

    }

}
