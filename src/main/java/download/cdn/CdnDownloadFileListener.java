/*
 * Receives progress results for one CDN download worker. It casts each result to
 * FileDownloadObject, may fill an unknown file size from the server's content length, logs
 * progress and speed, and asks the worker's task to notify progress. The worker's retryEnabled
 * flag is cleared on the first callback, so the "first callback to ui" line and the time elapsed
 * since startTime are logged only once per worker.
 */
package download.cdn;

import app.download.listener.ResultListener2;
import app.download.task.DownloadItem;
import app.util.StringUtils;
import download.cdn.CdnDownloadFileTask.CdnDownloadWorker;
import download.utils.PingUtils;
import log.core.DebugLog2;
import org.velreren.video.module.download.exbean.FileDownloadObject;

public class CdnDownloadFileListener implements ResultListener2 {

    /** 该Listener对应的下载任务的Worker */
    public final CdnDownloadWorker owner;

    /** set worker when it's created. */
    public CdnDownloadFileListener(CdnDownloadWorker worker) {
        this.owner = worker;
    }

    @Override
    public void onResult(DownloadItem resultInfo) {
        FileDownloadObject mFileInfo = (FileDownloadObject) resultInfo;

        // A fileSize of -1 is replaced by getContentLength only when the config asks for it;
        // otherwise -1 stays as it is.
        if (mFileInfo.getDownloadConfig().fixSizeByContentLength) {
            if (mFileInfo.fileSize == -1) {
                DebugLog2.debugSdkArgs(
                        "CdnDownloadFileTask",
                        this.owner.downloadTask.getLogTag(mFileInfo),
                        "fix file size is -1 with server content-length by caller"
                );
                mFileInfo.fileSize = mFileInfo.getContentLength();
            }
        }

        DebugLog2.debugSdkArgs("CdnDownloadFileTask", this.owner.downloadTask.getLogTag(mFileInfo), " progrss:",
                mFileInfo.getProgress(), "% speed：", StringUtils.formatSize(mFileInfo.speed), "/s");
        this.owner.task.notifyProgress(-1L);

        if (this.owner.retryEnabled) {
            this.owner.retryEnabled = false;// callback to ui
            DebugLog2.debugSdkArgs("CdnDownloadFileTask", this.owner.downloadTask.getLogTag(mFileInfo), " first callback to ui",
                    PingUtils.formatElapsed(this.owner.startTime));
        }
    }
}
