/*
 * A BaseFileDownloader set up with an ExclusiveTaskManager and the given database task manager; it
 * adds only a fixed name, so scheduling behaviour comes from the task manager.
 */
package file.download.strategy;

import android.content.Context;

import app.recom.db.task.DbTaskManager;
import app.task.manager.ExclusiveTaskManager;
import app.video.download.engine.file.downloader.base.BaseFileDownloader;

/**
 * 互斥任务下载器
 */
public class ExclusiveFileDownloader extends BaseFileDownloader {

    public ExclusiveFileDownloader(Context ctx, DbTaskManager dbTaskManager) {
        super(ctx, new ExclusiveTaskManager<>(), dbTaskManager);
    }

    @Override
    public String getName() {
        return "ExclusiveFileDownloader";
    }
}
