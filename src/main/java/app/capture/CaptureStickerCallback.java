/*
 * Download callback that, once a sticker's files arrive, adds that sticker to the capture manager
 * taken from the given VideoCaptureFragment. Abort, error and progress do nothing, so a failed
 * download adds nothing.
 */
package app.capture;

import com.iqiyi.muses.data.remote.download.MusesDownloadCallback;
import com.iqiyi.muses.resource.cameraitem.entity.MusesCameraItem;

import java.io.File;

public final class CaptureStickerCallback implements MusesDownloadCallback {
    public final VideoCaptureFragment captureManager;

    public final MusesCameraItem cameraItem;

    public CaptureStickerCallback(VideoCaptureFragment captureManager, MusesCameraItem musesCameraItem) {
        this.captureManager = captureManager;
        this.cameraItem = musesCameraItem;
    }

    @Override
    public void onDownloading(float percent) {

    }

    @Override
    public void onComplete(File file) {
        // getCaptureManager is called at completion time, not at construction.
        captureManager.getCaptureManager().addStickerItem(cameraItem);
    }

    @Override
    public void onAbort(File file) {

    }

    @Override
    public void onError(File file, Throwable throwable) {

    }
}
