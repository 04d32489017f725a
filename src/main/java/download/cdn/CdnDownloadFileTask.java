/*
 * Runs one file download whose lifecycle hooks create, cancel or drop an inner worker, which
 * canStart submits to a shared executor. The worker's isReady prepares the files. It can delete
 * files for a forced download, pick a network library from a switch, create the parent directory
 * and a ".cdf" temp file, or verify a target file that is already complete. isDone then calls the
 * downloader in a loop until the success or error flag is set or running is cleared. It handles
 * result codes with size checks, content checks, a rename from temp to target, unzip, and bounded
 * network retries with random backoff. onComplete reports the object and ends the owning task with
 * success or with the error code stored on the download object. The worker field is the shared
 * state: canStart refuses while one exists, and the pause, abort and end hooks clear it.
 */
package download.cdn;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.Random;

import app.download.base.DownloaderProxy;
import app.download.agent.FileDownloadAgent;
import app.helpers.Helpers;
import app.recom.db.task.DbTaskManager;
import app.task.core.UntimedTask;
import app.task.model.TaskExecutor;
import download.cdn.dns.HttpDnsManager;
import download.diagnostics.DownloadErrorReporter;
import download.diagnostics.MultiLinkSwitch;
import download.executor.TaskExecutors;
import log.core.DebugLog2;
import org.velreren.video.module.download.exbean.FileDownloadObject;
import share.util.ShareUtils;

/**
 * 轻量级的下载文件任务
 */
public class CdnDownloadFileTask extends TaskExecutor<FileDownloadObject> {

    /**
     * Null means no worker is attached: canStart creates one only when it is null, and the abort,
     * pause and both end hooks reset it. It is volatile so that a write from one thread is seen by
     * the others.
     */
    public volatile CdnDownloadWorker worker;
    public Context context;
    public DbTaskManager config;

    /**
     * The context and config are kept only to be handed to each worker that canStart creates.
     */
    public CdnDownloadFileTask(Context context, FileDownloadObject task, DbTaskManager config) {
        super(task);
        this.context = context;
        this.config = config;
    }

    @Override
    public boolean canAbort() {
        // Aborting cancels the running worker, which stops its download loop and its downloader.
        // It then drops the reference so that a later canStart builds a fresh worker. This method
        // always returns true.
        DebugLog2.debugArgs("CdnDownloadFileTask", getLogTag((FileDownloadObject) task), " onAbort");
        if (worker != null) {
            worker.cancel();
            worker = null;
        }

        return true;
    }

    @Override
    public boolean canPause() {
        // Pause does the same as abort. Resuming goes through canStart with a new worker, whose
        // isReady finds the existing temp file and takes its length as downloadedSize.
        DebugLog2.debugArgs("CdnDownloadFileTask", getLogTag((FileDownloadObject) task), " onPause");
        if (worker != null) {
            worker.cancel();
            worker = null;
        }

        return true;
    }

    @Override
    public boolean canEnd() {
        // The worker has already finished at this point, so it is only dropped, not cancelled.
        DebugLog2.debugArgs("CdnDownloadFileTask", getLogTag((FileDownloadObject) task), " onEndSuccess");
        worker = null;
        return true;
    }

    @Override
    public boolean onEndError(String errorCode, boolean needRetry) {
        DebugLog2.debugArgs("CdnDownloadFileTask", getLogTag((FileDownloadObject) task), " onEndError");
        worker = null;
        // The stored code is the configured retryCount, then '#', then the given code. For
        // example, retryCount 3 and errorCode "10008" give "3#10008". The needRetry argument is
        // not read.
        final int max = ((FileDownloadObject) task).getConfig().retryCount;
        ((FileDownloadObject) task).errorCode = max + "#" + errorCode;
        DebugLog2.debugArgs("CdnDownloadFileTask", getLogTag((FileDownloadObject) task), " errorCode:",
            ((FileDownloadObject) task).errorCode, " errorInfo:", ((FileDownloadObject) task).errorInfo);
        return true;
    }

    @Override
    public boolean canStart() {
        DebugLog2.debugArgs("CdnDownloadFileTask", getLogTag((FileDownloadObject) task), " onStart");
        long start = System.currentTimeMillis();
        // A non-null worker means a download has already started, so the method returns false and
        // leaves that worker running instead of launching a second one on the same files.
        if (worker != null) {
            return false;
        }
        worker = new CdnDownloadWorker(context, this, config);
        // All three branches submit to the same TaskExecutors.executor; only the log text differs.
        // The exclusive check comes before the serial one, so an object that is both exclusive and
        // serial is logged as exclusive.
        if (((FileDownloadObject) task).isExclusive()) {
            DebugLog2.debugArgs("CdnDownloadFileTask", getLogTag((FileDownloadObject) task),
                " is running on ExclusiveDownloader thread group");
            TaskExecutors.executor.submit(worker);
        } else if (((FileDownloadObject) task).isSerial()) {
            DebugLog2.debugArgs("CdnDownloadFileTask", getLogTag((FileDownloadObject) task),
                " is running on SerialDownloader thread group");
            TaskExecutors.executor.submit(worker);
        } else {
            DebugLog2.debugArgs("CdnDownloadFileTask", getLogTag((FileDownloadObject) task),
                " is running on UniversalDownloader thread group");
            TaskExecutors.executor.submit(worker);
        }
        DebugLog2.debugArgs("CdnDownloadFileTask", getLogTag((FileDownloadObject) task), " onStart excute ",
            FileDownloadAgent.getTimeDiff(start));
        return true;
    }

    /**
     * Runs the actual file download on an executor thread.
     */
    public class CdnDownloadWorker extends UntimedTask {
        public final CdnDownloadFileTask downloadTask = CdnDownloadFileTask.this;
        public Context context;
        /**
         * Built with defaults in the constructor; isReady may replace it with a proxy for network
         * library 1 or 2.
         */
        public DownloaderProxy<FileDownloadObject> downloader;

        /**
         * The temp path is filePath plus ".cdf", for example "/d/a.zip" gives "/d/a.zip.cdf".
         * After a finished download the temp file is verified and renamed onto the target.
         */
        public File tempFile = null;
        public File targetFile = null;

        /**
         * The owning executor, which is the enclosing task when the worker comes from canStart.
         * createItem reads the download object through it.
         */
        public TaskExecutor<FileDownloadObject> task;
        /**
         * These flags end the isDone loop: success is set after a good rename, or by isReady when
         * the target is already usable, and error is set when a failure is final. onComplete
         * branches on success.
         */
        public boolean error;
        public boolean success;

        /**
         * Supplies the random jitter for the network retry backoff.
         */
        public Random random = null;

        public long startTime = 0L;

        public boolean retryEnabled = true;
        /**
         * Each counter has its own limit from resolveRetryLimit and is reset to 0 when that limit
         * is exceeded. verifyRetries is shared by the content-length check and the content check.
         * retryCount covers network results 1002 and 1003, and unzipRetries covers unzip failures.
         */
        public int verifyRetries = 0;
        public int retryCount = 0;
        public int unzipRetries = 0;

        /**
         * Both file paths are fixed here from filePath, so a later change to filePath does not
         * move them. startTime is the base for the elapsed-time values in the log lines.
         */
        public CdnDownloadWorker(Context context, TaskExecutor<FileDownloadObject> task, DbTaskManager config) {
            this.context = context;
            this.task = task;
            this.random = new Random();
            this.startTime = System.currentTimeMillis();

            this.tempFile = new File(Helpers.appendStringsAndGet(new StringBuilder(),
                createItem().filePath, ".cdf"));
            this.targetFile = new File(createItem().filePath);
            downloader = new DownloaderProxy<>(this.context);
        }

        @Override
        public long computeWaitTime(long time) {
            // The time argument is ignored; the wait is always one second.
            return 1000L;
        }

        @Override
        public FileDownloadObject createItem() {
            return (FileDownloadObject) task.task;
        }

        /**
         * Returns false only when the target is missing and creating the parent directory or the
         * temp file fails; in that case errorCode is set to 10004 or 10003. A target that exists
         * and is usable sets success and cancels the worker, so the isDone loop runs no download.
         * Every other path returns true and lets the download run.
         */
        @Override
        public boolean isReady(Object object) {
            FileDownloadObject obj = (FileDownloadObject) object;
            DebugLog2.debugArgs("CdnDownloadFileTask", getLogTag(obj), " onPreExecute "
                , FileDownloadAgent.getTimeDiff(this.startTime));

            // Each call removes at most one file: the target if it exists, otherwise the temp
            // file. A removed target sends the code below into the branch that creates a new temp
            // file.
            if (obj.getConfig().forceDownload) {
                if (targetFile.exists()) {
                    boolean success = targetFile.delete();
                    DebugLog2.debugArgs("CdnDownloadFileTask", getLogTag(obj),
                        "force download delete complete file:", success);
                } else if (tempFile.exists()) {
                    boolean success = tempFile.delete();
                    DebugLog2.debugArgs("CdnDownloadFileTask", getLogTag(obj),
                        "force download delete temp file:", success);
                }
            }

            // Switch for changing download_networklib
            final String defaultValue = "";
            String switchValue = MultiLinkSwitch.getSwitchValue(true, "download_networklib");
            // A null switch value falls back to the empty default before parsing. A value of 1 or
            // 2 replaces the downloader with a proxy built with that number, and 2 also sets biz
            // type 33 on the object. Any other value keeps the proxy built in the constructor.
            int downloadNetworkLib = ShareUtils.parseIntSafe(switchValue != null ? switchValue : defaultValue);
            DebugLog2.debugArgs("CdnDownloadFileTask", getLogTag(obj),
                " downloadNetworkLib:", downloadNetworkLib);
            if (downloadNetworkLib == 1) {
                downloader = new DownloaderProxy<>(context, 1);
            } else if (downloadNetworkLib == 2) {
                downloader = new DownloaderProxy<>(context, 2);
                obj.setBizType(33);
            }

            boolean fileExist = false;
            // The local success starts as whether the target exists. In the missing-target branch
            // it is reused for the outcome of creating the directory and the file, and at the end
            // it decides the return value.
            boolean success = targetFile.exists();
            if (!success) { // target file not exist
                if (!tempFile.exists()) {
                    File parent = tempFile.getParentFile();
                    success = true;
                    // A null or existing parent needs nothing created, so success stays true and
                    // only the temp file is made.
                    if (parent != null && !parent.exists()) {
                        success = false;
                        try {
                            // On Android these calls create the app-specific files directory if it
                            // is missing. Their return values are unused. The folder is there when
                            // mkdirs made it or another task, started with this one into the same
                            // new folder, made it first.
                            if (parent.getAbsolutePath().contains("Android/data")) {
                                context.getExternalFilesDir(null);
                            } else {
                                context.getFilesDir();
                            }
                            success = new File(parent.getAbsolutePath()).mkdirs() || parent.isDirectory();
                        } catch (RuntimeException e) {
                            // If success stays false, the path written just below replaces this
                            // message.
                            obj.errorInfo = e.getMessage() + "#" + parent.getAbsolutePath();
                        }

                        if (!success) {
                            DebugLog2.debugArgs("CdnDownloadFileTask", getLogTag(createItem()),
                                ",create parent dir failed");
                            obj.errorCode = "10004";
                            obj.errorInfo = parent.getAbsolutePath();
                        }
                    }

                    if (success) {
                        try {
                            // createNewFile returns false when the file already exists. The temp
                            // file was missing a moment earlier, so false is treated as a failure
                            // with code 10003.
                            success = new File(tempFile.getAbsolutePath()).createNewFile();
                        } catch (Exception e) {
                            obj.errorInfo = e.getMessage() + "#"
                                + (parent != null ? parent.getAbsolutePath() : "");
                            success = false;
                        }
                        if (success) { // mark exist file or create new file success
                            fileExist = true;
                        } else {
                            DebugLog2.debugArgs("CdnDownloadFileTask", getLogTag(createItem()),
                                ",create file dir failed");
                            obj.errorCode = "10003";
                            obj.errorInfo = tempFile.getAbsolutePath();
                        }
                    }
                } else {
                    // An existing temp file lets the download resume; for example, 4096 bytes on
                    // disk gives downloadedSize 4096.
                    obj.downloadedSize = tempFile.length();
                    DebugLog2.debugArgs("CdnDownloadFileTask", getLogTag(createItem()),
                        ">>file exist:", obj.downloadedSize);
                    fileExist = true;
                }
            } else { // target file already exist
                DebugLog2.debugArgs("CdnDownloadFileTask", getLogTag(createItem()),
                    ">>file exist,download complete before start task");
                if (downloader != null) {
                    downloader.downloaderImpl.setDownloadUrl(getLogTag(createItem()) + " exist,download success");
                }

                boolean needVerify = obj.getConfig().needVerify;
                boolean delete = false;
                if (needVerify) {
                    DebugLog2.debugArgs("CdnDownloadFileTask", getLogTag(createItem()), ">>needVerify = ", needVerify);
                    // Any result other than 1 deletes the target and marks fileExist, so the
                    // download runs again from scratch.
                    int ret = FileDownloadAgent.verifyFile(obj, targetFile, tempFile);
                    if (ret != 1) {
                        DebugLog2.debugArgs("CdnDownloadFileTask", getLogTag(createItem()),
                                ">>verify failed ,delete file = ", targetFile.getAbsolutePath());
                        delete = targetFile.delete();
                        DebugLog2.debugArgs("CdnDownloadFileTask", getLogTag(createItem()),
                                ">>delete:", delete);
                        fileExist = true;
                    } else { // 文件校验成功
                        DebugLog2.debugArgs("CdnDownloadFileTask", getLogTag(createItem()), ">>verify success");
                    }
                } else {
                    DebugLog2.debugArgs("CdnDownloadFileTask", getLogTag(createItem()), ">>no need to verify file");
                    if (createItem().getConfig().forceDownload) {
                        delete = targetFile.delete();
                        DebugLog2.debugArgs("CdnDownloadFileTask", getLogTag(createItem()), ">>delete:", delete);
                        fileExist = true;
                    }
                }

                // fileExist still false here means the existing target is kept. Setting success
                // and then cancelling clears running, so the isDone loop is skipped and success is
                // what onComplete and onCancel see. The interrupt flag is restored so callers can
                // still detect the interrupt.
                if (!fileExist) { // 目标文件可用，停止下载任务
                    this.success = true;
                    cancel();

                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ignore) {
                        Thread.currentThread().interrupt();
                    }
                }
            }

            // With fileExist false, the result is the local success: true for a usable existing
            // target, false when creating the directory or the file failed.
            if (!fileExist) {
                boolean ret = false;
                if (!success) {
                    DebugLog2.debugArgs("CdnDownloadFileTask",
                        getLogTag(obj), " file create failed");
                } else {
                    ret = true;
                }
                return ret;
            } else {
                return true;
            }
        }

        @Override
        public boolean isDone(Object object) {
            FileDownloadObject obj = (FileDownloadObject) object;
            DebugLog2.debugArgs("CdnDownloadFileTask", getLogTag(obj), " onRepeatExecute "
                , FileDownloadAgent.getTimeDiff(this.startTime));
            obj.startTime = System.currentTimeMillis();
            while (running) {
                // The timeout is written back into the config: 0 becomes 1000 ms, and anything
                // below 100, including negative values, becomes 100 ms. For example, 50 becomes
                // 100.
                if (obj.getConfig().timeoutMillis == 0L) {
                    obj.getConfig().timeoutMillis = 1000L;
                } else if (obj.getConfig().timeoutMillis < 100L) {
                    obj.getConfig().timeoutMillis = 100L;
                }
                int downloadResult = downloader.downloaderImpl.download(obj, obj.getConfig().timeoutMillis,
                    new CdnDownloadFileListener(this));
                DebugLog2.debugArgs("CdnDownloadFileTask", getLogTag(obj), "downloadFile result = ", downloadResult);
                // A cancel during the download leaves the loop without setting either flag, so a
                // paused or aborted download is neither a success nor an error here.
                if (!running) {
                    break;
                }
                switch (downloadResult) {
                    // 1000 is the only code that leads to verification, rename and unzip.
                    case 1000:
                        boolean verifySizeSuccess = false;
                        if (createItem().getConfig().verifyContentLength) {
                            // A size mismatch under the limit resets downloadedSize and deletes
                            // the temp file, so the next pass starts from zero. On every such
                            // retry it switches to the HttpDns IP-direct URL when one is returned.
                            if (createItem().getServerContentLength() != createItem().downloadedSize) {
                                DebugLog2.debugArgs("CdnDownloadFileTask", getLogTag(createItem()),
                                    " verify file size failed,"
                                        + "server content-length:" + createItem().getServerContentLength()
                                        + ",but download size:" + createItem().downloadedSize);
                                int verifyRetryLimit = resolveRetryLimit(CdnDownloadFileTask.this, 3);
                                // With maxRetryTimes 2, mismatches at verifyRetries 0 and 1 are
                                // retried and the third one fails with 10018, so at most limit
                                // plus one downloads take place. This break leaves only the
                                // switch; the error flag then ends the loop.
                                if (verifyRetries >= verifyRetryLimit) {
                                    DebugLog2.debugArgs("CdnDownloadFileTask", getLogTag(createItem()),
                                        ">>exceed max content-length verify times,return error");
                                    verifyRetries = 0;
                                    createItem().errorInfo = createItem().getFileName();
                                    createItem().errorCode = "10018";
                                    error = true;
                                    break;
                                } else {
                                    verifyRetries++;
                                    DebugLog2.debugArgs("CdnDownloadFileTask", getLogTag(createItem()),
                                        ">>verifyRetryTimes = ", verifyRetries);
                                    createItem().downloadedSize = 0;
                                    FileDownloadAgent.deleteFile(tempFile);
                                    String ipDirectUrl = HttpDnsManager.getInstance()
                                        .getIpDirectUrl(context, createItem().downloadUrl);
                                    if (!TextUtils.isEmpty(ipDirectUrl)) {
                                        createItem().realUrl = ipDirectUrl;
                                        createItem().getConfig().ipDirect = true;
                                    }
                                }
                            } else {
                                verifySizeSuccess = true;
                                DebugLog2.debugArgs("CdnDownloadFileTask", getLogTag(createItem()),
                                    " verify file size success");
                            }
                        } else {
                            DebugLog2.debugArgs("CdnDownloadFileTask", getLogTag(createItem()),
                                " file size not verify");
                        }
                        // The content check runs only when the size matched or size checking is
                        // off. After a size retry both conditions are false, so control goes
                        // straight to the outer break and the loop downloads again.
                        if (verifySizeSuccess || !createItem().getConfig().verifyContentLength) {
                            int verifyResult = FileDownloadAgent.verifyFile(createItem(), tempFile, targetFile);
                            DebugLog2.debugArgs("CdnDownloadFileTask", getLogTag(createItem()),
                                ">>verifyResult = ", verifyResult);
                            // Only result 2 counts as a failure; 1 and any other value go on to
                            // the rename.
                            if (verifyResult == 2) {
                                DebugLog2.debugArgs("CdnDownloadFileTask", getLogTag(createItem()),
                                    ">>verify failed");
                                int verifyRetryLimit = resolveRetryLimit(CdnDownloadFileTask.this, 3);
                                if (verifyRetries >= verifyRetryLimit) {
                                    DebugLog2.debugArgs("CdnDownloadFileTask", getLogTag(createItem()),
                                        ">>exceed max verify times,return error");
                                    verifyRetries = 0;
                                    createItem().errorInfo = createItem().getFileName();
                                    createItem().errorCode = "10008";
                                    error = true;
                                    break;
                                } else {
                                    verifyRetries++;
                                    DebugLog2.debugArgs("CdnDownloadFileTask", getLogTag(createItem()),
                                        ">>verifyRetryTimes = ", verifyRetries);
                                    createItem().downloadedSize = 0;
                                    FileDownloadAgent.deleteFile(tempFile);
                                    // The IP-direct URL is only tried when verifyRetries reaches
                                    // exactly 2, which is the second failed content check. The
                                    // break that follows exits the switch with no flag set, so the
                                    // loop downloads again.
                                    if (verifyRetries == 2) {
                                        // 切换ip直连
                                        String ipDirectUrl = HttpDnsManager.getInstance()
                                            .getIpDirectUrl(context, createItem().downloadUrl);
                                        if (!TextUtils.isEmpty(ipDirectUrl)) {
                                            createItem().realUrl = ipDirectUrl;
                                            createItem().getConfig().ipDirect = true;
                                        }
                                    }
                                    break;
                                }
                            } else if (verifyResult == 1) {
                                DebugLog2.debugArgs("CdnDownloadFileTask", getLogTag(createItem()),
                                    ">>verify pass");
                            }
                            // A failed rename sets error with code 10011, and the unzip step below
                            // still runs after it.
                            boolean success = FileDownloadAgent.renameFile(tempFile, targetFile);
                            if (success) {
                                this.success = true;
                            } else {
                                createItem().errorCode = "10011";
                                createItem().errorInfo = targetFile.getAbsolutePath();
                                error = true;
                            }
                            if (success) {
                                DebugLog2.debugArgs("CdnDownloadFileTask", getLogTag(createItem()),
                                    ">>rename success");
                            } else {
                                DebugLog2.debugArgs("CdnDownloadFileTask", getLogTag(createItem()),
                                    ">>rename failed");
                            }

                            // unzip
                            success = FileDownloadAgent.unzipFile(createItem(), targetFile);
                            // A failed unzip clears success. Under the limit it deletes the target
                            // and resets downloadedSize, and with no flag set the loop downloads
                            // again. At the limit it ends with 10009.
                            if (!success) {
                                this.success = false;
                                DebugLog2.debugArgs("CdnDownloadFileTask",
                                    getLogTag(createItem()),
                                    ">>unzip failed");
                                int unzipRetryLimit = resolveRetryLimit(CdnDownloadFileTask.this, 3);
                                if (unzipRetries >= unzipRetryLimit) {
                                    DebugLog2.debugArgs(
                                        "CdnDownloadFileTask", getLogTag(createItem()),
                                        ">>exceed max unzip times,return error");
                                    createItem().errorCode = "10009";
                                    createItem().errorInfo = createItem().filePath;
                                    unzipRetries = 0;
                                    error = true;
                                    break;
                                } else {
                                    unzipRetries++;
                                    createItem().downloadedSize = 0;
                                    FileDownloadAgent.deleteFile(targetFile);
                                    DebugLog2.debugArgs(
                                        "CdnDownloadFileTask",
                                        getLogTag(createItem()),
                                        ">>unzipRetryTimes = ", unzipRetries);
                                }
                            }
                        }
                        break;
                    // 1001 and 1004 end the download at once, without any retry.
                    case 1001:
                        error = true;
                        break;

                    // 1002 and 1003 are handled the same way, with bounded retries and a random
                    // backoff.
                    case 1002:
                        int retryLimit = resolveRetryLimit(CdnDownloadFileTask.this, 3);
                        scheduleNetworkRetry(retryLimit);
                        break;

                    case 1003:
                        int networkRetryLimit = resolveRetryLimit(CdnDownloadFileTask.this, 3);
                        scheduleNetworkRetry(networkRetryLimit);
                        break;

                    case 1004:
                        DebugLog2.debugArgs("CdnDownloadFileTask", getLogTag(createItem()),
                            " handle ssl exception");
                        error = true;
                        break;

                    // Any other code downloads again at once, with no delay and no counter, until
                    // running is cleared.
                    default:
                        break;
                }
                if (success || error) {
                    DebugLog2.debugArgs("CdnDownloadFileTask", getLogTag(obj),
                        ">>success = ", success, ">>error = ", error);
                    DebugLog2.debugArgs("CdnDownloadFileTask", getLogTag(obj),
                        ">>before download = " + obj.downloadUrl);
                    DebugLog2.debugArgs("CdnDownloadFileTask", getLogTag(obj),
                        ">>after download = " + obj.getFileName());
                    break;
                }
            }

            return true;
        }

        @Override
        public void onComplete(Object object) {
            // Both branches report the object and set status 1. On failure, when deleteOnFail is
            // set, the file at filePath is deleted, and the task ends with the object's errorCode
            // and needRetry false.
            FileDownloadObject obj = (FileDownloadObject) object;
            DebugLog2.debugArgs("CdnDownloadFileTask", getLogTag(obj), " onPostExecute "
                , FileDownloadAgent.getTimeDiff(this.startTime));
            if (success) {
                DebugLog2.debugArgs("CdnDownloadFileTask", getLogTag(obj),
                    " download success,filesize:", obj.fileSize, " path:", obj.filePath);
                DownloadErrorReporter.reportError(obj);
                CdnDownloadFileTask.this.setStatus(1);
                this.task.endSuccess();
            } else {
                DebugLog2.debugArgs("CdnDownloadFileTask", getLogTag(obj),
                    " download failed ", " path:", obj.filePath);
                DownloadErrorReporter.reportError(obj);
                if (obj.getConfig().deleteOnFail) {
                    boolean delete = new File(obj.getFilePath()).delete();
                    DebugLog2.infoObject("CdnDownloadFileTask",
                            obj.getFilePath() + " delete:" + delete);
                }

                CdnDownloadFileTask.this.setStatus(1);
                this.task.endError(createItem().errorCode, false);
            }
        }

        @Override
        public void onSkip(Object object) {
            // Ends the task with whatever errorCode the object carries, such as the 10003 or 10004
            // that isReady stores.
            FileDownloadObject obj = (FileDownloadObject) object;
            task.endError(obj.errorCode, false);
        }

        @Override
        public void onCancel(Object object) {
            FileDownloadObject obj = (FileDownloadObject) object;
            // success can only be true on cancel when isReady found a usable target and cancelled
            // itself. Otherwise nothing happens, and ending the task is left to the code that
            // cancelled it.
            if (success) {
                task.endSuccess();
            }
        }

        /**
         * A result of -1 means the limit is reached: the counter is reset and error is set.
         * Otherwise the counter goes up and the worker sleeps; running is passed by value as it
         * stands at the time of the call.
         */
        public final void scheduleNetworkRetry(int retryLimit) {
            DebugLog2.debugArgs("CdnDownloadFileTask", getLogTag(createItem()),
                "network retry,max retry times:", retryLimit);
            int sleepTime = computeNetworkRetryBackoff(retryCount, retryLimit);
            if (sleepTime == -1) {
                DebugLog2.debugArgs("CdnDownloadFileTask", getLogTag(createItem()), "finite retry over");
                retryCount = 0;
                error = true;
            } else {
                retryCount++;
                DebugLog2.debugArgs("CdnDownloadFileTask", getLogTag(createItem()),
                    ">>finite retry networkRetryTimes:", retryCount,
                    ">>>sleepTime>>>", sleepTime);
                FileDownloadAgent.sleep(running, sleepTime);
            }
        }

        /**
         * The base part cycles through 1 to 6 times 5 seconds, and nextInt(6) plus 5 adds 5 to 10
         * seconds. For example, retryCount 0 gives 10 to 15 s, 2 gives 20 to 25 s, and 29 (29 % 6
         * = 5) gives 35 to 40 s. The result is -1 once retryCount reaches the limit.
         */
        private int computeNetworkRetryBackoff(int retryCount, int retryLimit) {
            if (retryCount < retryLimit) {
                int offsetBase = 5;
                int offsetLimit = 6;
                int delaySeconds = retryCount % offsetLimit + 1;
                int randomValue = random.nextInt(offsetLimit) + offsetBase;
                return 1000 * (delaySeconds * offsetBase + randomValue);
            }
            return -1;
        }

        /**
         * Clearing running ends the isDone loop at its next check. The downloader is also told to
         * stop, so the check right after the download call sees running false.
         */
        public void cancel() {
            this.running = false;

            if (downloader != null) {
                downloader.downloaderImpl.setRunning(false);
            }
        }
    }

    /**
     * Clamps the configured maximum: above 30 gives 30, negative gives the fallback, and 0 to 30
     * is used as is. For example, 50 gives 30 and -1 gives 3. With 0, the first failure of each
     * kind is final, since 0 >= 0 and the backoff returns -1.
     */
    public static int resolveRetryLimit(CdnDownloadFileTask task, int fallback) {
        int retryLimit = ((FileDownloadObject) task.task).getConfig().maxRetryTimes;
        DebugLog2.debugArgs("CdnDownloadFileTask", task.getLogTag((FileDownloadObject) task.task),
            "config max retry times:", retryLimit);
        if (retryLimit > 30) {
            return 30;
        } else if (retryLimit < 0) {
            return fallback;
        } else {
            return retryLimit;
        }
    }

    public String getLogTag(FileDownloadObject task) {
        // A null object gives an empty tag; otherwise the object's error message is wrapped by
        // wrapWithBrackets.
        return task == null ? "" : FileDownloadAgent.wrapWithBrackets(task.getErrorMessage());
    }
}
