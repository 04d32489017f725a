/*
 * Turns the item batch response into one value for the view model. The raw result is cast to a
 * paged list of camera items, and its first item is set into cameraItemById, or null when the list
 * is null or empty. A null response leaves the value unchanged, and so does a failure, which is
 * only logged.
 */
package app.camera.viewmodel;

import com.iqiyi.muses.resource.cameraitem.entity.MusesCameraItem;
import com.iqiyi.muses.resource.data.entity.MusesResPagedList;
import com.iqiyi.muses.resource.utils.MusesCallback;

import java.util.List;

import log.core.DebugLog2;

public final class CameraItemByIdCallback implements MusesCallback {

    public final VideoCaptureViewModel viewModel;

    public CameraItemByIdCallback(VideoCaptureViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(Object data) {
        if (data != null) {
            MusesResPagedList<MusesCameraItem> list = (MusesResPagedList<MusesCameraItem>) data;
            List<MusesCameraItem> items = list.getList();
            viewModel.cameraItemById.setValue(items == null || items.isEmpty() ? null : items.get(0));
        }
    }

    @Override
    public void onFailure(String code, String message) {
        DebugLog2.debug("VideoCaptureViewModel", "getMusesCameraById failed, code:" + code + ", msg:" + message);
    }
}
