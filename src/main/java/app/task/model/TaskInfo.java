/*
 * Holds what the manager keeps for each task id: a status copy, the executor and the schedule
 * options. TaskExecutor writes the new status here after each transition.
 */
package app.task.model;

import app.download.task.DownloadItem;
import app.download.task.ScheduleBean;

/**
 * 下载任务类，用于对外的下载任务数据保存
 */
public class TaskInfo<B extends DownloadItem> {
    public String taskId;

    public int status;

    public TaskExecutor executor;

    public ScheduleBean options;

    public TaskInfo(String taskId, int status) {
        this.taskId = taskId;
        this.status = status;
    }
}
