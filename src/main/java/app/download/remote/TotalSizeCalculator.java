package app.download.remote;

import java.util.Iterator;
import java.util.List;

import app.download.base.PlainDownloader;

import log.core.DebugLog2;

import org.velreren.video.module.download.exbean.FileDownloadObject;

/**
 * Looks up each task's content length on a worker thread, adds it to the owner's totalSize, then
 * wakes threads blocked on sizeLock. Lengths are looked up only when the first task's cellOnly
 * flag is set; otherwise the declared sizes stand and the pass ends at once.
 */
public class TotalSizeCalculator implements  Runnable {

    public final GroupTaskDownloadManager owner;

    public TotalSizeCalculator(GroupTaskDownloadManager manager) {
        this.owner = manager;
    }

    @Override
    public void run() {
        List<FileDownloadObject> tasks = this.owner.tasks;
        boolean isCellOnly = false;
        String groupName = "";
        if (tasks != null && tasks.size() > 0) {
            isCellOnly = this.owner.tasks.get(0).getDownloadConfig().cellOnly;
            groupName = this.owner.tasks.get(0).getGroupName();
        }
        if (isCellOnly) {
            Iterator iter = this.owner.tasks.iterator();
            while (iter.hasNext()) {
                FileDownloadObject task = (FileDownloadObject) iter.next();
                long fSize = new PlainDownloader<>(null).getContentLength(task.getDownloadUrl());
                // A zero or negative length adds nothing to the total.
                if (fSize > 0) {
                    this.owner.totalSize += fSize;
                } else {
                    this.owner.totalSizeStatus = 0;
                }
                DebugLog2.debugArgs("GroupTaskDownloadManager", new Object[]{task.getFileName() + " filesize:" + fSize + " KB"});
            }
        }
        // 1 marks the pass as finished, not that every length was found; any 0 set in the loop
        // is overwritten here.
        this.owner.totalSizeStatus = 1;
        DebugLog2.debugArgs("GroupTaskDownloadManager", groupName + " mTotalSizeStatus:" + this.owner.totalSizeStatus);
        DebugLog2.debugArgs("GroupTaskDownloadManager", groupName + " mTotalSize:" + this.owner.totalSize);
        // Wakes callbacks waiting for the total size
        synchronized (this.owner.sizeLock) {
            this.owner.sizeLock.notifyAll();
        }
    }
}
