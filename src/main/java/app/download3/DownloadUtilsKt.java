/*
 * Checks the download state of a url. A file already present at the target path counts as
 * downloaded; otherwise the manager's status code decides, and each status lookup is logged.
 */
package app.download3;

import android.util.Log;

import file.download.manager.FileDownloadApi;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadUtilsKt {

  public static final boolean isDownloaded(String url, String targetPath) {
    Intrinsics.checkNotNullParameter(url, "url");
    Intrinsics.checkNotNullParameter(targetPath, "targetPath");
    if (new File(targetPath).exists()) {
      return true;
    }
    // Status code 2 is the finished code, the same one Downloader.toStatus maps to FINISHED.
    return getDownloadStatus(url) == 2;
  }

  public static final int getDownloadStatus(String url) {
    Intrinsics.checkNotNullParameter(url, "url");
    int downloadStatus = FileDownloadApi.getDownloadStatus(url);
    Log.i("DownloadManager", "downloadStatus: status = " + downloadStatus + ", url = " + url);
    return downloadStatus;
  }
}
