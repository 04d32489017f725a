/*
 * A one-argument function that is invoked with a throwable it does not use. It pauses the given
 * task, then pauses the download id through FileDownloader, and, only when the service clears that
 * id's task data, deletes the temporary file and the target file.
 */
package app.download3;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.liulishuo.filedownloader.FileDownloadServiceProxy;
import com.liulishuo.filedownloader.FileDownloader;

public final class PauseAndDeleteAction extends Lambda implements Function1 {

  public final String targetPath;

  public final com.liulishuo.filedownloader.BaseDownloadTask task;

  public final int taskId;

  public PauseAndDeleteAction(com.liulishuo.filedownloader.BaseDownloadTask task, int taskId, String targetPath) {
    super(1);
    this.task = task;
    this.taskId = taskId;
    this.targetPath = targetPath;
  }

  public final Object invoke(Object obj) {
    Throwable th = (Throwable) obj;
    ((com.liulishuo.filedownloader.DownloadTask) task).pause();
    FileDownloader downloader = FileDownloader.getImpl();
    int id = taskId;
    if (downloader != null) {
      // pause every running task with this id
      downloader.pause(id);
      // remove the temporary and the target file
      if (FileDownloadServiceProxy.getImpl().clearTaskData(id)) {
        File file = new File(com.liulishuo.filedownloader.util.FileDownloadUtils.getTempPath(targetPath));
        if (file.exists()) {
          file.delete();
        }
        File file2 = new File(targetPath);
        if (file2.exists()) {
          file2.delete();
        }
      }
      return Unit.INSTANCE;
    }
    throw null;
  }
}
