/*
 * Singleton that starts url downloads into a folder through FileDownloadApi, records each started
 * task by url in taskMap, and answers status queries. Status is resolved in this order: an
 * existing destination file means finished, then the recorded task's status code, then the
 * manager's status code, each mapped through toStatus. The destination file name is the url's last
 * non-blank path segment, or the md5 of the url when there is none. application must be assigned
 * before startDownload is called.
 */
package app.download3;

import android.app.Application;
import app.helpers.Helpers;

import app.editor.FileDownloadCallback;

import file.download.manager.FileDownloadApi;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.velreren.video.module.download.exbean.FileDownloadObject;

public final class Downloader {

  /**
   * Must be set before startDownload; while it is null, startDownload throws an
   * uninitialized-property exception and neither registers nor records a task.
   */
  public static Application application;

  public static final Downloader INSTANCE = new Downloader();

  /**
   * Keyed by download url in insertion order. Nothing in this class removes entries, so finished
   * and deleted tasks stay in the map.
   */
  public static final LinkedHashMap<String, FileDownloadObject> taskMap = new LinkedHashMap<>();

  public enum DownloadStatus {
    UNKNOWN,
    DOWNLOADING,
    FINISHED,
    WAITING,
    FAILED,
    PAUSING,
    PAUSED,
    STARTING,
  }

  /**
   * Builds a download object for url that targets getDestFile(destFolder, url), registers it with
   * a callback forwarding start, progress, pause, failure and success, starts it, and then records
   * it in taskMap. Only destFolder, url and onSuccess are null-checked; the other callbacks are
   * passed on as given.
   */
  public final void startDownload(File destFolder, String url, Function1<? super FileDownloadObject, Unit> onStart, Function1<? super FileDownloadObject, Unit> onProgress, Function1<? super FileDownloadObject, Unit> onPause, Function1<? super FileDownloadObject, Unit> onFailure, Function1<? super FileDownloadObject, Unit> onSuccess) {
    Intrinsics.checkNotNullParameter(destFolder, "destFolder");
    Intrinsics.checkNotNullParameter(url, "url");
    Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");

    File destFile = getDestFile(destFolder, url);
    String absolutePath = destFile.getAbsolutePath();

    FileDownloadObject.Builder builder = new FileDownloadObject.Builder();
    builder.url = url;
    builder.downloadPath = absolutePath;
    Helpers.setDownloadFlags(builder, 100L, true, true);

    FileDownloadObject downloadObject = builder.build();
    Application application2 = application;
    if (application2 != null) {
      Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
      FileDownloadApi.addDownloadTask(application2, downloadObject, new FileDownloadCallback(true, onProgress, onSuccess, onPause, onFailure, onStart));
      FileDownloadApi.startDownload(downloadObject.getDownloadUrl());
      LinkedHashMap linkedHashMap = taskMap;
      String downloadUrl = downloadObject.getDownloadUrl();
      Intrinsics.checkNotNullExpressionValue(downloadUrl, "fileDownloadObject.downloadUrl");
      Intrinsics.checkNotNullExpressionValue(downloadObject, "fileDownloadObject");
      // A repeated url replaces the earlier entry for that url.
      linkedHashMap.put(downloadUrl, downloadObject);
      return;
    }
    Intrinsics.throwUninitializedPropertyAccessException("mApplication");
    throw null;
  }

  public final boolean isFinished(File destFolder, String url) {
    Intrinsics.checkNotNullParameter(destFolder, "destFolder");
    Intrinsics.checkNotNullParameter(url, "url");
    return getStatus(destFolder, url) == DownloadStatus.FINISHED;
  }

  public final DownloadStatus getStatus(File destFolder, String url) {
    Intrinsics.checkNotNullParameter(destFolder, "destFolder");
    Intrinsics.checkNotNullParameter(url, "url");
    if (getDestFile(destFolder, url).exists()) {
      return DownloadStatus.FINISHED;
    }

    FileDownloadObject fileDownloadObject = taskMap.get(url);
    if (fileDownloadObject != null) {
      return toStatus(fileDownloadObject.taskStatus);
    }
    return toStatus(FileDownloadApi.getDownloadStatus(url));
  }

  /**
   * Maps manager status codes to DownloadStatus. For example, 2 gives FINISHED and -1 gives
   * PAUSED, and any code outside -1..5 gives UNKNOWN.
   */
  public final DownloadStatus toStatus(int downloadStatus) {
    switch (downloadStatus) {
      case -1:
        return DownloadStatus.PAUSED;
      case 0:
        return DownloadStatus.WAITING;
      case 1:
        return DownloadStatus.DOWNLOADING;
      case 2:
        return DownloadStatus.FINISHED;
      case 3:
        return DownloadStatus.FAILED;
      case 4:
        return DownloadStatus.STARTING;
      case 5:
        return DownloadStatus.PAUSING;
      default:
        return DownloadStatus.UNKNOWN;
    }
  }

  /**
   * Splits the recorded tasks by whether their status code is 2, then deletes the download of
   * every other task through FileDownloadApi. The taskMap entries themselves are left in place.
   */
  public final void pauseUnfinished() {
    Iterable iterable = taskMap.values();
    Intrinsics.checkNotNullExpressionValue(iterable, "mRunningTask.values");
    Iterable tasks = iterable;
    Collection finishedTasks = new ArrayList();
    Collection unfinishedTasks = new ArrayList();
    Iterator it = tasks.iterator();
    while (true) {
      if (!it.hasNext()) {
        break;
      }
      Object next = it.next();

      FileDownloadObject downloaderObject = (FileDownloadObject) next;
      boolean isFinished = downloaderObject.taskStatus == 2;
      if (isFinished) {
        finishedTasks.add(next);
      } else {
        unfinishedTasks.add(next);
      }
    }
    Iterable unfinished = (List) unfinishedTasks;
    Iterator it2 = unfinished.iterator();
    while (it2.hasNext()) {
      FileDownloadApi.deleteDownload(((FileDownloadObject) it2.next()).getDownloadUrl());
    }
  }

  public final File getDestFile(File destFolder, String url) {
    Intrinsics.checkNotNullParameter(destFolder, "destFolder");
    Intrinsics.checkNotNullParameter(url, "url");
    Function1 transform = FileNameFromUrl.INSTANCE;
    Intrinsics.checkNotNullParameter(url, "url");
    Intrinsics.checkNotNullParameter(transform, "transform");

    // use the last non-blank path segment of the url as file name
    List segments = StringsKt.split(url, new String[]{"/"}, false, 0);
    int index = segments.size() - 1;
    String segment;
    if (index >= 0) {
      while (true) {
        int previous = index - 1;
        segment = (String) segments.get(index);
        // Stops at the first non-blank segment from the end, or at the first segment, which may
        // itself be blank.
        if (!StringsKt.isBlank(segment) || previous < 0) {
          break;
        }
        index = previous;
      }
    } else {
      segment = "";
    }
    String fileName = StringsKt.isBlank((CharSequence) segment) ? (String) transform.invoke(url) : segment;
    return new File(destFolder, fileName);
  }
}
