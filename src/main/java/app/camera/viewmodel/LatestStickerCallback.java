/*
 * Receives the latest item response and sets the camera item into the view model's latestSticker.
 * A null result leaves the previous value, and so does a failure, which is only logged.
 */
package app.camera.viewmodel;

import com.iqiyi.muses.resource.cameraitem.entity.MusesCameraItem;
import com.iqiyi.muses.resource.utils.MusesCallback;

import log.core.DebugLog2;

public final class LatestStickerCallback implements MusesCallback {

    public final VideoCaptureViewModel viewModel;

    public LatestStickerCallback(VideoCaptureViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(Object data) {
        if (data != null) {
            // The raw result is cast straight to MusesCameraItem, so a result of any other type
            // throws ClassCastException.
            viewModel.latestSticker.setValue((MusesCameraItem) data);
        }
    }

    @Override
    public void onFailure(String code, String message) {
        DebugLog2.debug("VideoCaptureViewModel", "getLatestSticker failed, code:" + code + ", msg:" + message);
    }
}
