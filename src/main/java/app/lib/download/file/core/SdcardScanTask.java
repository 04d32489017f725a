package app.lib.download.file.core;

import app.download.DownloadManager;
import lib.core.utils.storage.StorageHelper;

/** Rescans the storage volumes when the download core starts, off the main thread. */
public class SdcardScanTask implements Runnable {

    public final DownloadManager downloadManager;

    public SdcardScanTask(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    @Override
    public void run() {
        StorageHelper.scan(downloadManager.context);
    }
}
