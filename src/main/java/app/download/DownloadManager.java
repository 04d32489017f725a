/*
 * Process-wide holder of download state. One lazily created instance carries the Context, queues,
 * settings, task status manager, remote callback list, optional downloader creator and remote
 * session. Other classes get it through getInstance and read or assign its public fields directly.
 * getCreator and setCreator only add logging around a plain field.
 */
package app.download;

import android.content.Context;
import android.os.RemoteCallbackList;

import app.download.engine.DownloadSettings;
import app.video.download.engine.file.downloader.base.BaseFileDownloader;
import file.download.manager.DownloadStorageReceiver;
import app.download.remote.RemoteMessageProcessor;
import app.download.ipc.aidl.DownloadCoreCallback;
import app.lib.download.file.core.controller.FileDownloadController;
import app.recom.db.task.DbTaskManager;
import com.velreren.hcdndownloader.HCDNDownloaderCreator;
import log.core.DebugLog2;
import org.velreren.video.module.download.exbean.FileDownloadObject;

public class DownloadManager {

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    public static volatile DownloadManager instance;


    public DownloadSettings settings;
    public FileDownloadController storage;
    public DownloadStorageReceiver appSettings;
    public BaseFileDownloader pendingQueue;
    public BaseFileDownloader activeQueue;
    public BaseFileDownloader completedQueue;
    public DbTaskManager taskStatus;
    public RemoteCallbackList<DownloadCoreCallback> callbacks = new RemoteCallbackList<>();
    public HCDNDownloaderCreator creator;
    public RemoteMessageProcessor session;
    public Context context;


    public DownloadManager(Context context) {
        this.context = context;
    }

    /**
     * Only the first call uses its context, to build the instance. Later calls return that same
     * instance and ignore their argument.
     */
    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns null until a creator is set; callers such as CubeDownloadTask must check for it.
     */
    public HCDNDownloaderCreator getCreator() {
        if (creator == null) {
            DebugLog2.infoObject("CubeManager", "mcreator is null");
        }
        return creator;
    }

    public void setCreator(HCDNDownloaderCreator creator) {
        if (creator == null) {
            DebugLog2.infoObject("CubeManager", "set mcreator null");
        } else {
            DebugLog2.debugArgs("CubeManager", "set mcreator:", creator);
        }
        this.creator = creator;
    }
}
