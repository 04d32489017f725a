/*
 * Starts, tracks and pauses a batch of URL-to-file downloads through one of two backends chosen by
 * the static mode. The SDK path builds FileDownloadObjects, hands them to FileDownloadApi as one
 * group and hears back through DownloadGroupListener. The local path queues FileDownloader tasks
 * to run together and hears back through DownloadTaskListener. Both listeners turn backend events
 * into calls on the optional DownloadCallback, so start, progress, completion and errors reach the
 * caller in the same shape. Per-URL byte counts in downloadedBytesMap decide when a URL counts as
 * first seen. startDownloads fills the object map that the SDK start and pause loops walk, and
 * resets the local completion counter, so it comes before pauseAll and before any completion
 * reports.
 */
package app.download.manager;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.iqiyi.video.download.filedownload.bean.FileDownloadGroupBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.velreren.video.module.download.exbean.FileDownloadObject;

import app.download.listener.GroupListener;
import app.fry.AppHolder;
import app.helper.AppHelperKt;
import app.helpers.Helpers;
import app.model.params.DownloadTaskVO;
import file.download.manager.BatchAddTask;
import file.download.manager.FileDownloadApi;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

public final class DownloadManager {
    // selects which download backend is used
    public static final DownloadMode mode = DownloadMode.SdkMode.INSTANCE;

    /**
     * May be null; every use in this class checks for null before calling it.
     */
    public final DownloadCallback callback;

    /**
     * Receives SDK-mode group events; it is built with this manager so it can reach callback and
     * downloadedBytesMap.
     */
    public final DownloadGroupListener groupListener;
    /**
     * Last reported downloaded bytes per URL; a URL's first entry marks it as started, and in
     * local mode the values are summed for total progress.
     */
    public final ConcurrentHashMap<String, Integer> downloadedBytesMap  = new ConcurrentHashMap();
    /**
     * Local-mode count of finished tasks, reset to 0 by startDownloads and compared with
     * totalTaskCount after each completion.
     */
    public final AtomicInteger completedCount;
    /**
     * Number of tasks passed to the last local-mode startDownloads call.
     */
    public int totalTaskCount;
    /**
     * SDK-mode objects keyed by URL, so a repeated URL keeps only the object built last; nothing
     * in this class removes entries, so the start and pause loops also cover URLs from earlier
     * calls.
     */
    public final HashMap<String, FileDownloadObject> allDownloadingObjects;
    /**
     * Receives local-mode task events and also identifies this manager's tasks when pauseAll
     * pauses them.
     */
    public final DownloadTaskListener taskListener;

    public DownloadManager(DownloadCallback callback) {
        this.callback = callback;
        this.groupListener = new DownloadGroupListener(this);
        this.completedCount = new AtomicInteger(0);
        this.allDownloadingObjects = new HashMap();
        this.taskListener = new DownloadTaskListener(this);
    }

    /**
     * Builds one backend job per task and starts them all; each DownloadTaskVO supplies the source
     * URL and the local file path.
     */
    public void startDownloads(List<DownloadTaskVO> tasks) {
        if (mode == DownloadMode.SdkMode.INSTANCE) {
            for (DownloadTaskVO task : tasks) {
                String url = task.downloadUrl;

                // Each object is set up for retry and resume and tagged with one shared group
                // name, so the SDK treats the whole batch as one group that reports through
                // groupListener.
                FileDownloadObject.Builder builder = new FileDownloadObject.Builder();
                builder.url = task.downloadUrl;
                builder.downloadPath = task.localPath;
                FileDownloadObject.DownloadConfig localParam = builder.config;
                localParam.priority = 10;
                localParam.bizType = 10;
                Helpers.setDownloadFlags(builder, 50L, true, true);
                localParam.needRetry = true;
                builder.setOption(false);
                localParam.supportResume = true;
                FileDownloadObject obj = builder.build();
                obj.groupName = "OneClickDownloadTask";

                allDownloadingObjects.put(url, obj);
            }

            Application application = AppHolder.getApplication();
            Collection<FileDownloadObject> values = this.allDownloadingObjects.values();
            List<FileDownloadObject> objects = new ArrayList<>(values);
            DownloadGroupListener listener = this.groupListener;
            if (objects != null && !objects.isEmpty()) {
                for (FileDownloadObject object : objects) {
                }
            }

            // Registration of the batch with the group listener is handed to runWhenBound together
            // with the application context; the loop below then starts every mapped object by its
            // id.
            FileDownloadApi.runWhenBound(application, new BatchAddTask(application, objects, listener));

            for (FileDownloadObject object : this.allDownloadingObjects.values()) {
                FileDownloadApi.startDownload(object.getId());
            }
        } else if (mode == DownloadMode.LocalMode.INSTANCE) {
            // The queue reports every task's events to taskListener, which counts completions
            // against totalTaskCount.
            com.liulishuo.filedownloader.FileDownloadQueueSet queueSet = new com.liulishuo.filedownloader.FileDownloadQueueSet(this.taskListener);
            ArrayList<com.liulishuo.filedownloader.BaseDownloadTask> downloadTasks = new ArrayList<>();
            for (DownloadTaskVO task : tasks) {
                com.liulishuo.filedownloader.BaseDownloadTask downloadTask = FileDownloader.getImpl().create(task.downloadUrl);
                // false tells FileDownloader that the path is the target file itself, not a
                // directory to place it in.
                downloadTask.setPath(task.localPath, false);
                downloadTasks.add(downloadTask);
            }

            // Counters are reset before the queue starts so this batch counts completions from
            // zero; with 3 tasks, onAllCompleted fires on the third completed event.
            this.totalTaskCount = tasks.size();
            this.completedCount.set(0);

            queueSet.setAutoRetryTimes(5);
            // Together, not one after another.
            queueSet.downloadTogether(downloadTasks.toArray(new com.liulishuo.filedownloader.BaseDownloadTask[downloadTasks.size()]));
            // Lets the library run as many network threads as the device reports processors.
            FileDownloader.getImpl().setMaxNetworkThreadCount(Runtime.getRuntime().availableProcessors());
            queueSet.start();
        }
    }

    /**
     * Asks the active backend for the URL's state; in SDK mode only the URL is looked up and
     * localPath is ignored, and only status 2 counts as downloaded.
     */
    public boolean isDownloaded(String url, String localPath) {
        byte state;
        if (mode == DownloadMode.SdkMode.INSTANCE) {
            int status = FileDownloadApi.getDownloadStatus(url);
            Log.i("DownloadManager", "downloadStatus: status = " + status + ", url = " + url);
            if (status == 2) {
                return true;
            }
        } else if (mode == DownloadMode.LocalMode.INSTANCE) {
            // The running task's state, else the service's; an invalid state (0) with the file
            // at localPath (once the downloader has converted its file names) counts as completed
            // (-3), the only state reported as downloaded.
            state = FileDownloader.getImpl().getStatus(url, localPath);
            if (state == -3) {
                return true;
            }
        }
        return false;
    }

    public void pauseAll() {
        if (mode == DownloadMode.SdkMode.INSTANCE) {
            // Stops each mapped object by its id; the entries stay in allDownloadingObjects, so a
            // later startDownloads call starts them again.
            for (FileDownloadObject object : this.allDownloadingObjects.values()) {
                FileDownloadApi.stopDownload(object.getId());
            }
        } else if (mode == DownloadMode.LocalMode.INSTANCE) {
            DownloadTaskListener listener = this.taskListener;
            // Expires the listener's queued launches and pauses its running tasks.
            FileDownloader.getImpl().pause(listener);
        }
    }

    // records the bytes of one url and reports the sum over all urls
    public static final void updateProgress(DownloadManager manager, String url, int downloadedBytes) {
        // A URL not yet in the map is new, so onTaskStarted fires once for it, before its first
        // byte count is stored.
        if (!manager.downloadedBytesMap.containsKey(url)) {
            DownloadCallback callback = manager.callback;
            if (callback != null) {
                callback.onTaskStarted(url, System.currentTimeMillis());
            }
        }

        manager.downloadedBytesMap.put(url, downloadedBytes);
        DownloadCallback callback = manager.callback;
        if (callback != null) {
            // Example: after URL a reports 100 and URL b reports 250, a later report of 300 for a
            // replaces 100, and onTotalProgress receives 550.
            int totalBytes = 0;
            for (Integer bytes : manager.downloadedBytesMap.values()) {
                totalBytes += bytes;
            }
            callback.onTotalProgress(totalBytes);
        }
    }

    /**
     * Local-mode listener: logs each FileDownloader event and feeds progress and completion into
     * updateProgress and the completion counter; each task is cast to DownloadTask to read its URL
     * and byte counts.
     */
    public static final class DownloadTaskListener extends FileDownloadListener {
        public final DownloadManager downloadManager;

        public DownloadTaskListener(DownloadManager downloadManager) {
            this.downloadManager = downloadManager;
        }

        @Override
        public void pending(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Helpers.logIntBuilder(Helpers.newBuilderOf("pending: currentTask ")
                            .append(task == null ? (Object) null : ((com.liulishuo.filedownloader.DownloadTask) task).getUrl())
                            .append(" downloaded: ")
                            .append(soFarBytes)
                            .append("  total: "),
                    totalBytes, "DownloadTaskManager");
        }

        @Override
        public void error(com.liulishuo.filedownloader.BaseDownloadTask task, Throwable error) {
            // Only an error that carries a task is passed on; the throwable's toString becomes the
            // message, or a fixed fallback text when there is no throwable.
            Log.d("DownloadTaskManager", "error: currentTask " + (task == null ? null : ((com.liulishuo.filedownloader.DownloadTask) task).getUrl()));
            if (task != null) {
                DownloadManager manager = this.downloadManager;
                String message = error == null ? null : error.toString();
                DownloadManager.DownloadCallback callback = manager.callback;
                if (callback != null) {
                    String errorText = message;
                    if (message == null) {
                        errorText = "未知异常";
                    }

                    callback.onError(errorText);
                }
            }
        }

        @Override
        public void paused(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Helpers.logIntBuilder(Helpers.newBuilderOf("paused: currentTask ")
                            .append(task == null ? (Object) null : ((com.liulishuo.filedownloader.DownloadTask) task).getUrl())
                            .append(" downloaded: ")
                            .append(soFarBytes)
                            .append("  total: "),
                    totalBytes, "DownloadTaskManager");
        }

        @Override
        public void completed(com.liulishuo.filedownloader.BaseDownloadTask task) {
            Log.d("DownloadTaskManager", "completed: currentTask " + (task == null ? null : ((com.liulishuo.filedownloader.DownloadTask) task).getUrl()));
            Log.d("DownloadTaskManager", new StringBuilder().append("onProgress: currentTask ")
                    .append(task == null ? (Object) null : ((com.liulishuo.filedownloader.DownloadTask) task).getUrl())
                    .append(" downloaded: ")
                    .append(task == null ? null : Integer.valueOf(((com.liulishuo.filedownloader.DownloadTask) task).getSmallFileSoFarBytes()))
                    .append("  total: ")
                    .append(task != null ? Integer.valueOf(((com.liulishuo.filedownloader.DownloadTask) task).getSmallFileTotalBytes()) : null)
                    .toString());
            // The final byte count is recorded first, so the reported total already includes this
            // task before onTaskCompleted and onAllCompleted fire.
            if (task != null) {
                DownloadManager manager = this.downloadManager;
                com.liulishuo.filedownloader.DownloadTask downloadTask = (com.liulishuo.filedownloader.DownloadTask) task;
                updateProgress(manager, downloadTask.getUrl(), downloadTask.getSmallFileSoFarBytes());
                String url = downloadTask.getUrl();
                DownloadManager.DownloadCallback callback = manager.callback;
                if (callback != null) {
                    callback.onTaskCompleted(url);
                }

                // Because of the equality test, onAllCompleted fires only on the completion that
                // brings the count exactly up to the batch size.
                if (manager.totalTaskCount == manager.completedCount.incrementAndGet()) {
                    callback = manager.callback;
                    if (callback != null) {
                        callback.onAllCompleted();
                    }
                }
            }
        }

        @Override
        public void warn(com.liulishuo.filedownloader.BaseDownloadTask task) {
            String url;
            if (task == null) {
                url = null;
            } else {
                url = ((com.liulishuo.filedownloader.DownloadTask) task).getUrl();
            }

            // Only logs; a warn event leaves the counters and the callback untouched.
            String message = (new StringBuilder()).append("warn: currentTask ").append(url).append(' ').toString();
            Log.d("DownloadTaskManager", message);
        }

        @Override
        public void progress(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Helpers.logIntBuilder(Helpers.newBuilderOf("progress: currentTask ")
                            .append(task == null ? (Object) null : ((com.liulishuo.filedownloader.DownloadTask) task).getUrl())
                            .append(" downloaded: ")
                            .append(soFarBytes)
                            .append("  total: "),
                    totalBytes, "DownloadTaskManager");
            // Every progress event replaces the URL's byte count and reports a fresh total over
            // all URLs.
            if (task != null) {
                DownloadManager manager = this.downloadManager;
                String url = ((com.liulishuo.filedownloader.DownloadTask) task).getUrl();
                updateProgress(manager, url, ((com.liulishuo.filedownloader.DownloadTask) task).getSmallFileSoFarBytes());
            }
        }
    }

    /**
     * SDK-mode listener for a whole group of downloads. GroupTaskDownloadManager reports a failed
     * group as onGroupPause, progress as onGroupStart and a task's start or abort as onGroupResume.
     */
    public static final class DownloadGroupListener implements GroupListener {
        public final DownloadManager downloadManager;

        public DownloadGroupListener(DownloadManager downloadManager) {
            this.downloadManager = downloadManager;
        }

        @Override
        public void onGroupPause(FileDownloadGroupBean bean) {
            String message = (new StringBuilder()).append("onError: currentTask ").append(bean.getCurDownloadObject().getDownloadUrl()).toString();
            Log.d("DownloadTaskManager", message);
            // The group's error text goes to onError, or the fixed fallback text when the bean
            // carries none.
            String errorInfo = bean.getErrorInfo();
            DownloadCallback callback = downloadManager.callback;
            if (callback != null) {
                callback.onError(errorInfo == null ? "未知异常" : errorInfo);
            }
        }

        @Override
        public void onGroupStart(FileDownloadGroupBean bean) {
            // Total progress comes from the group's complete size cast to int, not from the sum in
            // downloadedBytesMap.
            int completeSize = (int) bean.getCompleteSize();
            long bytesDownloaded = bean.getCurDownloadObject().completeSize;
            float progress = bean.getCurDownloadObject().getDownloadPercent();
            String url = bean.getCurDownloadObject().getDownloadUrl();
            DownloadManager.DownloadCallback callback = downloadManager.callback;
            if (callback != null) callback.onTotalProgress(completeSize);

            // A report for a non-empty URL with no bytes yet records it at 0 and fires
            // onTaskStarted; a later report at exactly 100 percent for a URL already recorded
            // fires onTaskCompleted.
            if (bytesDownloaded > 0L || TextUtils.isEmpty(url)) {
                if (progress == 1.0F && downloadManager.downloadedBytesMap.containsKey(url)) {
                    DownloadCallback completedCallback = downloadManager.callback;
                    if (completedCallback != null) {
                        completedCallback.onTaskCompleted(url);
                    }
                }

            } else {
                downloadManager.downloadedBytesMap.put(url, 0);
                DownloadCallback startedCallback = downloadManager.callback;
                if (startedCallback != null) {
                    startedCallback.onTaskStarted(url, System.currentTimeMillis());
                }
            }

            String message = (new StringBuilder()).append("onDownloading: ").append(bean.getCompleteSize()).append(", currentTask ").append((Object) bean.getCurDownloadObject().downloadPath).append(" downloadPercent=").append(bean.getCurDownloadObject().getDownloadPercent()).append(' ').append(bean.getCurDownloadObject().completeSize).append('/').append(bean.getCurDownloadObject().fileSize).append(" url =$").append((Object) bean.getCurDownloadObject().getDownloadUrl()).toString();
            Log.d("DownloadTaskManager", message);
        }

        @Override
        public void onGroupResume(FileDownloadGroupBean bean) {
            String message = (new StringBuilder()).append("onPending: currentTask ").append(bean.getCurDownloadObject().getDownloadUrl()).toString();
            Log.d("DownloadTaskManager", message);
            AppHelperKt.isNetworkConnected();
        }

        @Override
        public void onGroupComplete(FileDownloadGroupBean bean) {
            String message = (new StringBuilder()).append("onComplete: currentTask ").append(bean.getCurDownloadObject().getDownloadUrl()).toString();
            Log.d("DownloadTaskManager", message);
            // All objects share one group name, so the group's completion is passed on as
            // onAllCompleted.
            DownloadCallback callback = this.downloadManager.callback;
            if (callback != null) {
                callback.onAllCompleted();
            }
        }
    }

    /**
     * Events that both listeners translate into: totalBytes is a byte total for the batch, and
     * startTime is System.currentTimeMillis() taken when a URL is first seen.
     */
    public interface DownloadCallback {
        void onTotalProgress(int totalBytes);

        void onTaskStarted(String url, long startTime);

        void onTaskCompleted(String url);

        void onAllCompleted();

        void onError(String message);
    }

    /**
     * Two stateless singletons that stand for the two backends; the code picks a branch by
     * comparing mode with each INSTANCE.
     */
    public abstract static class DownloadMode {
        public static final class SdkMode extends DownloadMode {
            public static final DownloadMode.SdkMode INSTANCE = new DownloadMode.SdkMode();
        }

        public static final class LocalMode extends DownloadMode {
            public static final DownloadMode.LocalMode INSTANCE = new DownloadMode.LocalMode();
        }
    }
}
