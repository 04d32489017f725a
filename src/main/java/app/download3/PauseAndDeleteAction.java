package app.download3;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import r.m.a.m_2;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * Error callback. It pauses the task and every running task with the same id. It then deletes the
 * derived file and the target file.
 */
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
    ((com.liulishuo.filedownloader.DownloadTask) task).t();
    FileDownloader downloader = FileDownloader.getImpl();
    int id = taskId;
    if (downloader != null) {
      // pause every running task with this id
      List<com.liulishuo.filedownloader.BaseDownloadTask.IRunningTask> runningTasks = com.liulishuo.filedownloader.FileDownloadList.b.a.c(id);
      if (runningTasks.isEmpty()) {
        r.m.a.m0.d.d(downloader, "request pause but not exist %d", id);
      } else {
        for (com.liulishuo.filedownloader.BaseDownloadTask.IRunningTask runningTask : runningTasks) {
          ((com.liulishuo.filedownloader.DownloadTask) runningTask.j()).t();
        }
        runningTasks.size();
      }
      // remove the temporary and the target file
      if (m_2.b.a.a.d(id)) {
        File file = new File(r.m.a.m0.f.d(targetPath));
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
