package hcdn.task.callback;

/**
 * The object that HCDNDownloaderTask.registerCallback hands to the native downloader, which reports
 * a task's progress to it (CubeDownloadTask's worker registers itself).
 */
public interface TaskCallback {
}
