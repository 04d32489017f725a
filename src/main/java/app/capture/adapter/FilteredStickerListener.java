/*
 * Wraps a sticker listener so that loaded stickers are filtered by the selector's tab type before
 * they are passed on. The tab type is read when the result arrives, not when the wrapper is made,
 * and the load code is forwarded unchanged.
 */
package app.capture.adapter;

import com.iqiyi.muses.resource.cameraitem.entity.MusesCameraItem;

import java.util.List;

import app.camera.sticker.StickerManager;

public final class FilteredStickerListener implements StickerManager.StickerListener {
    public final StickerManager.StickerListener delegate;
    public final StickerSelector selector;

    public FilteredStickerListener(StickerManager.StickerListener stickerListener, StickerSelector stickerSelector) {
        this.delegate = stickerListener;
        this.selector = stickerSelector;
    }

    @Override
    public void onStickersLoaded(int code, List<MusesCameraItem> list) {
        this.delegate.onStickersLoaded(code, this.selector.filterByTabType(list, this.selector.tabType));
    }
}
