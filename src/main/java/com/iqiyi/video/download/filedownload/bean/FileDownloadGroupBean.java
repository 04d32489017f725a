/*
 * Aggregates progress for a named group of download tasks: finished and total task counts,
 * finished and total bytes, the task now running, and error text. Callers set the counters; the
 * getters derive a byte percentage, a task fraction and one summary string from them. The percent
 * field is only written by setPercent, because getPercent ignores it and recomputes from the
 * sizes.
 */
package com.iqiyi.video.download.filedownload.bean;

import java.util.List;

import org.velreren.video.module.download.exbean.FileDownloadObject;

public class FileDownloadGroupBean {
    public long completeSize;
    public int completeTasks;
    public FileDownloadObject curDownloadObject;
    public String errorCode;
    public String errorInfo;
    public List<FileDownloadObject> fileDownloadObjectList;
    public String groupName;
    public float percent;
    public List<FileDownloadObject> taskList;
    public long totalSize;
    public int totalTasks;

    public String getGroupName() {
        return this.groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getCompleteTasks() {
        return this.completeTasks;
    }

    public void setCompleteTasks(int completeTasks) {
        this.completeTasks = completeTasks;
    }

    public int getTotalTasks() {
        return this.totalTasks;
    }

    public void setTotalTasks(int totalTasks) {
        this.totalTasks = totalTasks;
    }

    /**
     * Divides in float, so a totalTasks of zero gives NaN or Infinity rather than an exception; 3
     * of 4 tasks gives 0.75.
     */
    public float getTaskProgress() {
        return (this.completeTasks * 1.0f) / this.totalTasks;
    }

    public long getCompleteSize() {
        return this.completeSize;
    }

    public void setCompleteSize(long completeSize) {
        this.completeSize = completeSize;
    }

    public long getTotalSize() {
        return this.totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public float getGroupProgress() {
        // A zero or negative total returns 0 before any division takes place.
        if (this.totalSize <= 0) {
            return 0.0f;
        }
        // Gives a percent on a 0 to 100 scale, so 512 of 2048 bytes is 25.0.
        float tagPercent = (((float) this.completeSize) * 100.0f) / (((float) this.totalSize) * 1.0f);
        // Caps the result at 100 when completeSize exceeds totalSize, so 3000 of 2048 bytes
        // returns 100.
        if (!(tagPercent > 100.0f)) {
            return tagPercent;
        }
        return 100.0f;
    }

    public float getPercent() {
        // Scales the group progress to a 0 to 1 fraction, turning 25.0 into 0.25; the stored
        // percent field plays no part.
        return getGroupProgress() / 100.0f;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public String getProgressInfo() {
        return this.completeTasks + "/" + this.totalTasks;
    }

    public List<FileDownloadObject> getTaskList() {
        return this.taskList;
    }

    public void setTaskList(List<FileDownloadObject> taskList) {
        this.taskList = taskList;
    }

    public FileDownloadObject getCurDownloadObject() {
        return this.curDownloadObject;
    }

    public void setCurDownloadObject(FileDownloadObject curDownloadObject) {
        this.curDownloadObject = curDownloadObject;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return this.errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public List<FileDownloadObject> getFileDownloadObjectList() {
        return this.fileDownloadObjectList;
    }

    public void setFileDownloadObjectList(List<FileDownloadObject> fileDownloadObjectList) {
        this.fileDownloadObjectList = fileDownloadObjectList;
    }

    public String getCurTaskName() {
        // Falls back to a fixed marker so the summary string never shows null for the task name.
        return this.curDownloadObject != null ? this.curDownloadObject.getTaskName() : "NoTaskName";
    }

    public float getCurTaskPercent() {
        if (this.curDownloadObject != null) {
            return this.curDownloadObject.getDownloadPercent();
        }
        return 0.0f;
    }

    public String getDownloadingInfo() {
        // Joins group name, task counts, current task name and its percent with double dashes, for
        // example name--3/4--taskName--50.0.
        return this.groupName + "--" + getProgressInfo() + "--" + getCurTaskName() + "--" + getCurTaskPercent();
    }
}
