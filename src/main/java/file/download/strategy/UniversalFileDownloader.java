/*
 * A BaseFileDownloader whose tasks are scheduled by a UniversalTaskManager built from the given
 * DownloadCounters, with the database task manager passed through unchanged; getName returns a
 * fixed identifier.
 */
package file.download.strategy;

import android.content.Context;

import app.download.config.DownloadCounters;
import app.recom.db.task.DbTaskManager;
import app.task.manager.UniversalTaskManager;
import app.video.download.engine.file.downloader.base.BaseFileDownloader;

/**
 * 通用文件下载器
 */
public class UniversalFileDownloader extends BaseFileDownloader {

    public UniversalFileDownloader(Context ctx,
                                   DownloadCounters counters,
                                   DbTaskManager dbTaskManager) {
        super(ctx, new UniversalTaskManager<>(counters), dbTaskManager);
    }

    @Override
    public String getName() {
        return "UniversalFileDownloader";
    }
}
