/*
 * Logs the download's progress percentage and its speed, formatted by StringUtils.formatFileSize,
 * each time a result arrives; the constructor ignores its job argument and the reporter keeps no
 * state.
 */
package download.cdn;

import app.download.listener.ResultListener2;
import app.download.task.DownloadItem;
import log.core.DebugLog2;
import org.velreren.video.module.download.exbean.FileDownloadObject;
import share.util.StringUtils;

public class M3u8ProgressReporter implements ResultListener2 {

    public M3u8ProgressReporter(M3u8DownloadTask.M3u8DownloadJob job) {
    }

    @Override
    public void onResult(DownloadItem task) {
        FileDownloadObject item = (FileDownloadObject) task;
        DebugLog2.debugArgs("M3U8DownloadTask", " progrss:", item.getProgress(), "% speed："
            , StringUtils.formatFileSize(item.speed), "/s");
    }
}
