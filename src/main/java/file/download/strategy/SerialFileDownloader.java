/*
 * A BaseFileDownloader whose task scheduling is handed to a SerialTaskManager; apart from wiring
 * that manager and the database manager, it only supplies a fixed name.
 */
package file.download.strategy;

import android.content.Context;

import app.recom.db.task.DbTaskManager;
import app.task.manager.SerialTaskManager;
import app.video.download.engine.file.downloader.base.BaseFileDownloader;

/**
 * 串行任务下载器
 */
public class SerialFileDownloader extends BaseFileDownloader {

    public SerialFileDownloader(Context ctx, DbTaskManager dbTaskManager) {
        super(ctx, new SerialTaskManager<>(), dbTaskManager);
    }

    @Override
    public String getName() {
        return "SerialFileDownloader";
    }
}
