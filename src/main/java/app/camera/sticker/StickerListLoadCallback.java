/*
 * Handles one sticker list request for one category. A successful non-null list is cached in the
 * manager's stickersByCategory under categoryId and then handed to the listener on the main thread
 * with code 0. A null response reaches the listener as code 0 with a null list and is not cached,
 * so the next loadStickersByCategory asks again. A failure is logged and reported as code 1.
 */
package app.camera.sticker;

import com.iqiyi.muses.resource.cameraitem.entity.MusesCameraItem;
import com.iqiyi.muses.resource.data.entity.MusesResPagedList;
import com.iqiyi.muses.resource.utils.MusesCallback;

import log.core.DebugLog2;

import passport.callback.thread.MainThreadRunner;

import kotlin.Unit;

public final class StickerListLoadCallback implements MusesCallback<MusesResPagedList<MusesCameraItem>> {
    public final long categoryId;
    public final StickerManager.StickerListener listener;
    public final StickerManager stickerManager;

    public StickerListLoadCallback(long categoryId, StickerManager.StickerListener listener, StickerManager stickerManager) {
        this.categoryId = categoryId;
        this.listener = listener;
        this.stickerManager = stickerManager;
    }

    @Override
    public void onSuccess(MusesResPagedList<MusesCameraItem> data) {
        DebugLog2.debug("StickerManager", "MusesStickerManager.getStickerList succeed,categoryId: " + categoryId);
        // Locks the manager itself, the same lock loadStickersByCategory holds while checking the
        // cache, so this put and that check do not run at the same time.
        synchronized (stickerManager) {
            if (data != null && data.getList() != null) {
                stickerManager.stickersByCategory.put(categoryId, data.getList());
                MainThreadRunner.runOnMainThread(() -> {
                    listener.onStickersLoaded(0, data.getList());
                    return Unit.INSTANCE;
                });
            } else {
                MainThreadRunner.runOnMainThread(() -> {
                    listener.onStickersLoaded(0, null);
                    return Unit.INSTANCE;
                });
            }
        }
    }

    @Override
    public void onFailure(String code, String message) {
        DebugLog2.debug("StickerManager", "MusesStickerManager.getStickerList failed,categoryId: " + categoryId);
        MainThreadRunner.runOnMainThread(() -> {
            listener.onStickersLoaded(1, null);
            return Unit.INSTANCE;
        });
    }
}
