/*
 * Bridges download events for one picker Item. Each event updates the item's progress and download
 * status, may report to an optional ProgressListener, and then notifies the item's observers. On
 * completion it stores the local path, reads the file's width, height and duration through the
 * edit engine, and fires finish; the other events set progress to 0 or recompute it from byte
 * counts.
 */
package app.media.item;

import com.iqiyi.fry.mediapicker.internal.entity.Item;
import com.iqiyi.nle_editengine.editengine.EditEngine_Struct;
import com.iqiyi.nle_editengine.editengine.NLEGlobal;

import org.velreren.video.module.download.exbean.FileDownloadObject;

import app.download.listener.FileDownloadListener;
import app.mediapicker.select.ProgressListener;

public final class ItemDownloadListener implements FileDownloadListener {

    public final Item item;
    public final ProgressListener callback;

    public ItemDownloadListener(Item item, ProgressListener callback) {
        this.item = item;
        this.callback = callback;
    }

    @Override
    public void onStart(FileDownloadObject bean) {
        item.setProcess(0);
        item.setDownloadStatus(Item.DownloadStatus.STATUS_FAILED);
        if (callback != null) {
            callback.onResult(2, "");
        }
        item.notifyFailure();
    }

    @Override
    public void onPause(FileDownloadObject bean) {
        item.setProcess(0);
        item.setDownloadStatus(Item.DownloadStatus.STATUS_START);
        item.notifyProgress(0);
    }

    @Override
    public void onResume2(FileDownloadObject bean) {
        item.setProcess(0);
        item.setDownloadStatus(Item.DownloadStatus.STATUS_FAILED);
        if (callback != null) {
            callback.onResult(2, "");
        }
        item.notifyFailure();
    }

    @Override
    public void onComplete(FileDownloadObject bean) {
        item.setProcess(100);
        item.setDownloadStatus(Item.DownloadStatus.STATUS_FINISH);
        item.setLocalPath(bean.downloadPath);

        if (callback != null) {
            // The callback receives result code 0 and the path before the width, height and
            // duration are filled in below.
            callback.onResult(0, item.getLocalPath());
        }

        // read media info of the downloaded file
        EditEngine_Struct.VideoInfo info = NLEGlobal.GetMediaInfo(bean.downloadPath).Video_Info;
        item.setWidth(info.Width);
        item.setHeight(info.Height);
        item.setDuration(info.Duration);

        item.notifyProgress(item.getProcess());
        item.notifyFinish();
    }

    @Override
    public void onError(FileDownloadObject bean) {
        item.setDownloadStatus(Item.DownloadStatus.STATUS_DOWNLOADING);
        // Progress is recomputed only when fileSize is neither 0 nor -1 and completeSize is not
        // -1, which keeps the division defined; otherwise the earlier value is notified again.
        if (bean.fileSize != 0 && bean.completeSize != -1 && bean.fileSize != -1) {
            // The long arithmetic truncates: 1536 of 2048 bytes gives 75, and 1000 of 3000 gives
            // 33, while the callback below receives the float value 33.333….
            item.setProcess((int) (100 * bean.completeSize / bean.fileSize));
            if (callback != null) {
                callback.onProgress(100f * bean.completeSize / bean.fileSize);
            }
        }
        item.notifyProgress(item.getProcess());
    }
}
