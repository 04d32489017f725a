package file.download.listener;

import org.velreren.video.module.download.exbean.FileDownloadObject;

/** The progress of one file download, from start to completion, error or abort. */
public interface DownloadCallback {
    void onStart(FileDownloadObject bean);

    void onDownloading(FileDownloadObject bean);

    void onComplete(FileDownloadObject bean);

    void onError(FileDownloadObject bean);

    void onAbort(FileDownloadObject bean);
}
