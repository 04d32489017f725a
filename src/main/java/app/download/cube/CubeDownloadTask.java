/*
 * Runs one file download through a downloader task made by DownloadManager's creator. The outer
 * TaskExecutor side builds that task in canStart, applies network parameters and submits a
 * CubeDownloadWorker to TaskExecutors.executor. canPause and canAbort stop the worker and cancel
 * its Future; canEnd and onEndError drop it. The worker, an UntimedTask, configures and starts the
 * downloader in isReady, then polls progress once a second in isDone. It reports back through the
 * owner's notifyProgress, endSuccess and endError. Its started flag decides which side releases a
 * downloader that never started.
 */
package app.download.cube;

import android.content.Context;
import android.text.TextUtils;

import app.download.DownloadManager;
import app.download.agent.FileDownloadAgent;
import download.executor.TaskExecutors;
import app.recom.db.task.DbTaskManager;
import app.task.model.TaskExecutor;
import app.task.core.UntimedTask;
import app.storage.AppDirs;
import com.velreren.baselib.privacy.provider.QiyiApiProvider;
import com.velreren.hcdndownloader.HCDNDownloaderCreator;
import com.velreren.hcdndownloader.HCDNDownloaderTask;
import app.helpers.Helpers;
import app.identity.DeviceProfile;
import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import log.core.DebugLog2;
import org.velreren.context.QyContext;
import org.velreren.video.module.download.exbean.FileDownloadObject;
import net.telrorex.NetworkType;
import privacy.api.DeviceIdentifiers;
import privacy.api.PrivacyApi;
import app.util.StringUtils;
import hcdn.task.callback.TaskCallback;
import share.util.ShareUtils;
import fingerprint.core.FingerPrintUtils;

public class CubeDownloadTask extends TaskExecutor<FileDownloadObject> {

    public Context context;
    /**
     * Label used in log lines and as the worker's tag; the constructor fills it from
     * task.getErrorMessage().
     */
    public String fileName;
    //CUBE实际使用的下载任务
    public volatile HCDNDownloaderTask hcdnTask;
    //工作线程提交后返回的Future
    public volatile Future future;
    public DbTaskManager statusListener;
    /**
     * Non-null while a download is in progress. canStart refuses to start another one while it is
     * set, and the pause, abort, end and error paths clear it.
     */
    public volatile CubeDownloadWorker worker;

    public CubeDownloadTask(Context context, FileDownloadObject task, DbTaskManager statusListener) {
        super(task, task.taskStatus);
        this.context = context;
        this.statusListener = statusListener;
        this.fileName = task.getErrorMessage();
    }

    /**
     * Returns the text after the last slash, or an empty string when the input is empty, has no
     * slash past index 0, or ends with a slash. For example, dir/a.apk gives a.apk, /a.apk gives
     * an empty string because the slash is at index 0, and dir/ gives an empty string.
     */
    public static String extractFileName(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        int str = fileName.lastIndexOf('/');
        if (str > 0 && str != (fileName.length() - 1)) {
            return fileName.substring(str + 1);
        }
        return "";
    }

    public static synchronized void logCubeError(String errorInfo) {

    }

    @Override
    public boolean canAbort() {
        DebugLog2.debugArgs("CubeDownloadTask", this.fileName, " -- onAbort>>");

        if (this.worker == null) {
            return false;
        }

        // 停止内嵌任务.
        this.worker.running = false;
        // If the worker has not yet claimed started, its run may never execute once the Future is
        // cancelled, so the downloader is released here. Claiming the flag also makes a later
        // isReady return false.
        if (this.worker.started.compareAndSet(false, true)) {
            this.worker.releaseTask();
        }
        this.worker = null;

        // 取消已提交的工作线程
        if (this.future != null) {
            // cancel(true) interrupts the worker's 100 ms sleeps, and UntimedTask treats that
            // interrupt as a stop.
            this.future.cancel(true);
            this.future = null;
        }
        return true;
    }

    @Override
    public boolean canEnd() {
        DebugLog2.debugArgs("CubeDownloadTask", this.fileName, " onEndSuccess");
        this.worker = null;
        return true;
    }

    @Override
    public boolean canPause() {
        // Same stop sequence as canAbort. It also returns true when a SecurityException is caught
        // while stopping.
        DebugLog2.debugArgs("CubeDownloadTask", this.fileName, " -- onPause>>");

        if (this.worker == null) {
            return false;
        }

        try {
            // 立即停止
            this.worker.running = false;
            if (this.worker.started.compareAndSet(false, true)) {
                this.worker.releaseTask();
            }
            this.worker = null;

            // 取消已提交的工作线程
            if (this.future != null) {
                this.future.cancel(true);
                this.future = null;
            }
            return true;
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public boolean canStart() {
        DebugLog2.debugArgs("CubeDownloadTask", this.fileName, " -- onStart>>HCDN version = ", CubeModel.getCubeStatusMessage());

        // 如果正在下载，则不启动新的任务.
        if (this.worker != null) {
            return false;
        }

        // Cleared first so that a failed creation leaves hcdnTask null. The worker's isReady then
        // records error 8007 or 8004.
        this.hcdnTask = null;
        HCDNDownloaderTask task = null;
        HCDNDownloaderCreator manager = null;
        manager = DownloadManager.getInstance(context).getCreator();

        // With no creator, task stays null but a worker is still submitted. Its isReady sets
        // errorCode 8007 and the run ends through onSkip.
        if (manager == null) {
            DebugLog2.infoObject("CubeDownloadTask", "创建时传入的HCDNDownloaderCreator为null");
        } else {
            FileDownloadObject obj = this.task;

            String fileName = obj.getFileName();
            String fileid = obj.getDownloadConfig().fid;

            // An empty fid falls back to the last path segment of the file name; for example,
            // dir/a.apk gives fid a.apk.
            if (TextUtils.isEmpty(fileid)) {
                fileid = extractFileName(fileName);
            }

            DebugLog2.debugArgs("CubeDownloadTask", "fid:", fileid);

            // When getErrorMessage() is empty, obj.fileName is set from the last segment of
            // getFileName(), or from fid if that segment is empty. The target file is then built
            // from getKey() and getErrorMessage().
            if (TextUtils.isEmpty(obj.getErrorMessage())) {
                String nameFromUrl = extractFileName(fileName);
                obj.fileName = TextUtils.isEmpty(nameFromUrl) ? fileid : nameFromUrl;
            }

            File file = new File(obj.getKey(), obj.getErrorMessage());

            String filePath = file.getAbsolutePath();
            String userid = QyContext.getQiyiId(this.context);
            // Falls back to a fixed all-zero id of ten characters when no user id is available.
            if (TextUtils.isEmpty(userid)) {
                userid = "0000000000";
            }

            String qypid = Helpers.buildTwoStrings(fileid, "_").append(DeviceProfile.getLegacyCode(QyContext.getAppContext())).toString();
            DebugLog2.infoObject("CubeDownloadTask", "创建非QSV离线任务");
            DebugLog2.debugSdkArgs("CubeDownloadTask",
                    "\nfid = ", fileid,
                    "\nfilePath = ", filePath,
                    "\nuserUuid = ", userid,
                    "\nqypid = ", qypid);
            // The known file size is passed as its decimal string.
            task = manager.createTaskByUrl(
                    fileName,
                    String.valueOf(obj.fileSize),
                    filePath,
                    userid,
                    qypid,
                    fileid
            );
            if (task == null) {
                DebugLog2.infoObject("CubeDownloadTask", "task为空！！");
            } else {
                DebugLog2.debugArgs("CubeDownloadTask", "taskid= ", task.nativePtr, " hashcode =", task.hashCode());
            }
        }

        this.hcdnTask = task;

        // 设置网络状态
        NetworkType netType = ShareUtils.getNetworkType(this.context);

        // Wi-Fi selects mode 1 and any other connected type selects mode 2. With no network,
        // setNetworkMode is not called, so the downloader keeps its current parameters.
        if (netType == NetworkType.WIFI) {
            this.setNetworkMode(1);
        } else if (netType != NetworkType.OFF) {
            this.setNetworkMode(2);
        }

        // 就绪线程.
        this.worker = new CubeDownloadWorker(this.context, this, this.statusListener);
        // The worker shares the same downloader instance and is registered as its callback before
        // submission, so registration always precedes start() in isReady.
        this.worker.downloaderTask = this.hcdnTask;
        if (this.worker.downloaderTask != null) {
            // 将工作线程注册为下载任务的回调.
            this.worker.downloaderTask.registerCallback(this.worker);
        }
        // 开启线程.
        this.future = TaskExecutors.executor.submit(this.worker);
        return true;
    }

    @Override
    public boolean onEndError(String code, boolean isUserTriggered) {
        DebugLog2.debugArgs("CubeDownloadTask", this.fileName, " -- onEndError>>");
        ((FileDownloadObject) this.task).errorCode = code;
        this.worker = null;
        return true;
    }

    /**
     * Mode 1 sets cdn_param and wifi_name on the downloader task. Mode 2 clears wifi_name and sets
     * cdn_param. Both modes write tfStatus, which starts at -1, as the tf-status Cube parameter.
     * Any other value only logs.
     */
    public void setNetworkMode(int type) {
        String tfStatus = "-1";
        switch (type) {
            case 1:
                String wifiName = "";
                if (this.hcdnTask != null) {
                    this.hcdnTask.setParam("cdn_param", CubeModel.buildDispatchParam(""));
                }

                if (this.hcdnTask != null) {
                    HCDNDownloaderTask task = this.hcdnTask;
                    Context context = this.context;
                    // The SSID is read only when PrivacyApi accepts the context; otherwise
                    // wifi_name is sent empty. When privacy is allowed it comes from
                    // DeviceIdentifiers, otherwise from the provider lookup.
                    if (PrivacyApi.checkContext(context)) {
                        PrivacyApi.registerObserver(context);
                        String ssid;
                        if (ShareUtils.isPrivacyAllowed(context)) {
                            ssid = DeviceIdentifiers.getWifiSsid(context);
                        } else {
                            ssid = QiyiApiProvider.obtainValue(context, "string/getSSID");
                        }
                        wifiName = ssid;
                    }

                    task.setParam("wifi_name", wifiName);
                }

                CubeModel.setCubeParam("tf-status", tfStatus);
                break;

            case 2:
                if (this.hcdnTask != null) {
                    this.hcdnTask.setParam("wifi_name", "");
                }

                if (this.hcdnTask != null) {
                    this.hcdnTask.setParam("cdn_param", CubeModel.buildDispatchParam(""));
                }

                if (TextUtils.isEmpty("")) {
                    DebugLog2.error("CubeDownloadTask", "DownloadTrafficHelperInDownloader.getTfStatus is empty");
                } else {
                    tfStatus = "";
                }

                CubeModel.setCubeParam("tf-status", tfStatus);
                break;

            default:
                break;
        }

        DebugLog2.debugArgs("CubeDownloadTask", "setNetModel>>net_telrorex = ", type, "; tf-status:", tfStatus);
    }

    /**
     * Worker that runs once for each canStart. isDone ends its loop once downloadFailed or
     * downloadSucceeded is true, and errorCode carries the reason into the owner's endError.
     */
    public static class CubeDownloadWorker extends UntimedTask implements TaskCallback {

        public Context context;
        public TaskExecutor<FileDownloadObject> owner;
        public HCDNDownloaderTask downloaderTask;
        public String tag;
        public File extractDir;
        public File targetFile;
        public volatile boolean downloadSucceeded;
        public volatile boolean downloadFailed;
        public String errorCode;
        /**
         * Claimed exactly once, either by isReady to start the download or by the owner's pause or
         * abort to release a downloader the worker never started.
         */
        private final AtomicBoolean started = new AtomicBoolean(false);

        public CubeDownloadWorker(Context context, CubeDownloadTask owner, DbTaskManager statusListener) {
            this.context = context;
            this.owner = owner;
            // Built from the same getKey() and getErrorMessage() pair as the owner's filePath.
            // updateProgress checks that this file exists before declaring success.
            targetFile = new File(createItem().getKey(), createItem().getErrorMessage());
            this.downloadSucceeded = false;
            this.downloadFailed = false;
            this.tag = owner.fileName;
            extractDir = new File(createItem().downloadPath);
        }

        @Override
        public void onSkip(Object t) {
            FileDownloadObject task = (FileDownloadObject) t;

            // 获取更详细的错误码.
            HCDNDownloaderCreator creator = DownloadManager.getInstance(this.context).getCreator();

            if (creator != null) {
                String errorInfo = creator.getParam("cube_errorinfo");
                if (!TextUtils.isEmpty(errorInfo)) {
                    if (errorInfo.contains("8813")) {
                        DebugLog2.debugArgs("CubeDownloadTask", this.tag, ">>cube捕获权限不足");
                        this.errorCode = "8006";
                    }

                    CubeDownloadTask.logCubeError(errorInfo);
                }
            }

            this.owner.endError(this.errorCode, true);
            this.releaseTask();
        }

        @Override
        public boolean isDone(Object t) {
            // 更新下载进度并检查是否结束.
            FileDownloadObject task = (FileDownloadObject) t;
            try {
                this.updateProgress(task);
            } catch (SecurityException | NumberFormatException e) {
                FingerPrintUtils.logException(e);
            }

            if (this.downloadFailed) {
                DebugLog2.debugArgs("CubeDownloadTask", this.tag, "download error，", ",errorCode:", this.errorCode);
                this.owner.endError(this.errorCode, true);
            } else if (this.downloadSucceeded) {
                DebugLog2.debugArgs("CubeDownloadTask", this.tag, " download success");
                if (FileDownloadAgent.unzipFile(this.createItem(), this.extractDir)) {
                    DebugLog2.debugArgs("CubeDownloadTask", this.tag, " unzip success");
                } else {
                    DebugLog2.debugArgs("CubeDownloadTask", this.tag, " unzip failed");
                }

                this.owner.endSuccess();
            }

            return this.downloadFailed || this.downloadSucceeded;
        }

        @Override
        public void onCancel(Object t) {
            FileDownloadObject obj = (FileDownloadObject) t;
            DebugLog2.debugArgs("CubeDownloadTask", this.tag, " onCancelled");
            this.releaseTask();
        }

        @Override
        public void onComplete(Object t) {
            FileDownloadObject obj = (FileDownloadObject) t;
            DebugLog2.debugArgs("CubeDownloadTask", this.tag, " onPostExecute");
            this.releaseTask();
        }

        @Override
        public long computeWaitTime(long elapsedMs) {
            return 1000L;
        }

        @Override
        public boolean isReady(Object t) {
            FileDownloadObject task = (FileDownloadObject) t;
            boolean result = false;
            if (!this.started.compareAndSet(false, true)) {
                return false;
            }

            // No downloader task: the code is 8007 when the creator is missing, and 8004 when a
            // creator exists but creation returned null.
            if (this.downloaderTask == null) {
                DebugLog2.debugArgs("CubeDownloadTask", this.tag, " --任务创建失败");
                if (DownloadManager.getInstance(this.context).getCreator() == null) {
                    this.errorCode = "8007";
                } else {
                    this.errorCode = "8004";
                }
            } else {
                DebugLog2.debugArgs("CubeDownloadTask", "file save dir:", task.getKey());
                File dir = new File(task.getKey());
                if (!dir.exists()) {
                    try {
                        AppDirs.ensureDir(this.context, null);
                        DebugLog2.debugArgs("CubeDownloadTask", dir.getAbsolutePath(), ",文件夹不存在，创建文件夹！result:", false);
                    } catch (SecurityException e) {
                        e.printStackTrace();
                        DebugLog2.debugArgs("CubeDownloadTask", dir.getAbsolutePath(), "创建失败,原因 = ", e.getMessage());
                    }
                }

                // 文件是否存在.
                boolean exists = dir.exists();
                boolean canWrite = dir.canWrite();
                DebugLog2.debugArgs("CubeDownloadTask", dir.getAbsolutePath(), " 文件夹exist:", exists, "  canWrite:", canWrite);
                // A directory that exists but cannot be written is deleted, leaving its creation
                // to the downloader.
                if (exists && !canWrite) {
                    boolean deleted = dir.delete();
                    DebugLog2.debugArgs("CubeDownloadTask", dir.getAbsolutePath(), "文件夹存在但不可写，删除文件夹，由底层库创建。删除结果:", deleted);
                }

                try {
                    File file = new File(task.getKey(), task.getErrorMessage());
                    exists = file.exists();
                    canWrite = file.canWrite();
                    DebugLog2.debugArgs("CubeDownloadTask", file.getAbsolutePath(), ",文件Exist:", exists, ",CanWrite:", canWrite);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }

                // 是否删除缓存.
                if (createItem().getDownloadConfig().deleteCache) {
                    boolean success = this.extractDir.delete();
                    DebugLog2.infoObject("CubeDownloadTask", this.tag + " delete success:" + success);
                }

                if (this.downloaderTask != null) {
                    String businessId = Helpers.newBuilderOf("downloader_").append(createItem().getBizType()).toString();
                    DebugLog2.debugArgs("CubeDownloadTask", "SetParam: bussiness_side:  ", businessId);
                    this.downloaderTask.setParam("bussiness_side", businessId);
                    int priority = createItem().getDownloadConfig().priority;
                    String priorityName;
                    // Priority is clamped to 0..10, then 0 maps to low, 10 to high and anything
                    // between to normal. For example, -3 clamps to 0 and gives low, 7 gives
                    // normal, and 15 clamps to 10 and gives high.
                    if (priority < 0) {
                        priority = 0;
                    } else if (priority > 10) {
                        priority = 10;
                    }

                    switch (priority) {
                        case 0:
                            priorityName = "low";
                            break;
                        case 10:
                            priorityName = "high";
                            break;
                        default:
                            priorityName = "normal";
                            break;
                    }
                    this.downloaderTask.setParam("download_priority", priorityName);
                }

                if (this.downloaderTask != null && ShareUtils.isMobileData(this.context)) {
                    String directTraffic = "";
                    if (!TextUtils.isEmpty(directTraffic)) {
                        DebugLog2.debugArgs("CubeDownloadTask", "SetParam: direct_traffic: ", "");
                        this.downloaderTask.setParam("direct_traffic", "");
                    }
                }

                if (this.downloaderTask != null) {
                    String ua = createItem().getDownloadConfig().userAgent;
                    if (!TextUtils.isEmpty(ua)) {
                        DebugLog2.debugArgs("CubeDownloadTask", "SetParam: user_agent: ", ua);
                        this.downloaderTask.setParam("user_agent", ua);
                    }
                }

                // A failed start() sets errorCode 8005 and makes isReady return false, so run ends
                // through onSkip.
                boolean started = this.downloaderTask.start();
                DebugLog2.debugArgs("CubeDownloadTask", this.tag, " >>> start result = ", started);
                DebugLog2.debugArgs("CubeDownloadTask", this.tag, " >>> startFinish");
                if (!started) {
                    result = false;
                    this.errorCode = "8005";
                } else {
                    result = true;
                }
            }

            return result;
        }

        @Override
        public FileDownloadObject createItem() {
            return (FileDownloadObject) owner.task;
        }

        /**
         * Requires downloaderTask to be set, which holds because isDone only runs after isReady
         * has started it. A reported size of 0 keeps the old fileSize, and completeSize changes
         * only for a positive download size. Speed is getSpeed(1) times 1024. The percent is only
         * for the log; for example, 512 of 2048 bytes gives 25. Success needs targetFile to exist,
         * completeSize to reach fileSize and fileSize to be non-zero.
         */
        public void updateProgress(FileDownloadObject obj) {
            long fileSize = this.downloaderTask.getFileSize();
            if (fileSize != 0L && fileSize != obj.fileSize) {
                obj.fileSize = fileSize;
            }

            long downloadSize = this.downloaderTask.getDownloadSize();
            if (downloadSize > obj.fileSize) {
                obj.completeSize = downloadSize;
            } else if (downloadSize > 0L) {
                obj.completeSize = downloadSize;
            }

            obj.speed = this.downloaderTask.getSpeed(1) * 1024L;
            int percent;
            if (fileSize <= 0L) {
                percent = 0;
            } else {
                percent = (int) ((double) downloadSize / fileSize * 100.0D);
            }

            DebugLog2.debugArgs("CubeDownloadTask", this.tag, " >>>downloading，进度:", percent, "%，速度:",
                    StringUtils.formatSize(obj.speed) + "/s");
            this.owner.notifyProgress(obj.completeSize);
            if (this.targetFile.exists() && (obj.completeSize >= obj.fileSize) && (obj.fileSize != 0L)) {
                DebugLog2.debugArgs("CubeDownloadTask", this.tag, " check qsv exist");
                this.downloadSucceeded = true;
            }
        }

        /**
         * Stops the downloader, destroys it through the creator when one exists and nulls the
         * field, so any call after the first does nothing.
         */
        public final void releaseTask() {
            if (this.downloaderTask != null) {
                this.downloaderTask.stop(0);
                HCDNDownloaderCreator creator = DownloadManager.getInstance(this.context).getCreator();
                if (creator != null) {
                    creator.destroyTask(this.downloaderTask);
                }

                this.downloaderTask = null;
            }

        }
    }
}
