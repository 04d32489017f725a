/*
 * Turns per-file download events into calls on a GroupTaskDownloadManager held as a Marker, and
 * does nothing when that reference is null. The code routes each event to a fixed manager call
 * that does not always match the event's name. Completion goes to onComplete, an error only
 * refreshes progress, and a start marks the task failed through the manager's onError. Both pause
 * and resume store the task as the group's current object and report onGroupResume.
 */
package app.download.remote;

import app.download.listener.FileDownloadListener;
import app.download.listener.Marker;

import log.core.DebugLog2;

import org.velreren.video.module.download.exbean.FileDownloadObject;

public final class GroupCallbackForwarder implements FileDownloadListener {
    /**
     * When non-null this must be a GroupTaskDownloadManager, because each handler casts it and
     * would throw ClassCastException otherwise.
     */
    public final Marker callback;

    public GroupCallbackForwarder(Marker callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(FileDownloadObject task) {
        if(this.callback != null) {
            ((GroupTaskDownloadManager)this.callback).onComplete(task);
        }

    }

    @Override
    public void onError(FileDownloadObject task) {
        // Only progress is refreshed here, so the task's status in the manager stays as it was.
        if(this.callback != null) {
            ((GroupTaskDownloadManager)this.callback).updateProgress(task);
        }

    }

    @Override
    public void onPause(FileDownloadObject task) {
        if(this.callback != null) {
            GroupTaskDownloadManager manager = (GroupTaskDownloadManager)this.callback;
            manager.groupBean.setCurDownloadObject(task);
            if(manager.listener != null) {
                manager.listener.onGroupResume(manager.groupBean);
            }

            DebugLog2.debugArgs("GroupTaskDownloadManager", new Object[]{manager.groupBean.getGroupName() + " onStart"});
        }

    }

    @Override
    public void onResume2(FileDownloadObject task) {
        if(this.callback != null) {
            GroupTaskDownloadManager manager = (GroupTaskDownloadManager)this.callback;
            manager.groupBean.setCurDownloadObject(task);
            if(manager.listener != null) {
                manager.listener.onGroupResume(manager.groupBean);
            }
            DebugLog2.debugArgs("GroupTaskDownloadManager", new Object[]{manager.groupBean.getGroupName() + " onAbort"});
        }

    }

    @Override
    public void onStart(FileDownloadObject task) {
        if(this.callback != null) {
            ((GroupTaskDownloadManager)this.callback).onError(task);
        }

    }
}
