/*
 * Keeps sticker data for the camera. loadCategories fills categories through CategoryListCallback.
 * loadStickersByCategory serves sticker lists from the stickersByCategory cache or requests them,
 * and StickerListLoadCallback stores each result. downloadSticker passes a sticker and its
 * download callback straight to MusesCameraItemManager. Cache reads and writes lock the manager
 * instance.
 */
package app.camera.sticker;

import android.content.Context;

import com.iqiyi.muses.data.remote.download.MusesDownloadCallback;
import com.iqiyi.muses.resource.MusesCameraItemManager;
import com.iqiyi.muses.resource.cameraitem.entity.MusesCameraItem;
import com.iqiyi.muses.resource.data.entity.MusesResCategory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import log.core.DebugLog2;

import org.velreren.context.QyContext;

public final class StickerManager {

    public interface StickerListener {
        // code is 0 when the request succeeded, 1 when it failed
        void onStickersLoaded(int code, List<MusesCameraItem> stickers);
    }

    public final ArrayList<MusesResCategory> categories = new ArrayList<>();
    /**
     * Set true by the first successful category response and back to false by a failed one;
     * volatile so each change is seen by other threads.
     */
    public volatile boolean categoriesLoaded;
    public LinkedHashMap<Long, List<MusesCameraItem>> stickersByCategory = new LinkedHashMap<>();

    /** Fetches the sticker categories into categories (CategoryListCallback). */
    public void loadCategories() {
        MusesCameraItemManager.INSTANCE.getCategories(new CategoryListCallback(this));
    }

    public void downloadSticker(Context context, MusesCameraItem sticker, MusesDownloadCallback callback) {
        DebugLog2.debug("StickerManager", "downloadStickers " + sticker.getItemUrl());
        MusesCameraItemManager.INSTANCE.loadCameraItem(context, sticker, callback);
    }

    public void loadStickersByCategory(long categoryId, StickerListener callback) {
        DebugLog2.debug("StickerManager", "MusesStickerManager.getStickerList getStickersByCategoryId : " + categoryId);

        synchronized (this) {
            // A cache hit calls the listener at once on the calling thread with code 0, while a
            // miss answers later on the main thread.
            if (stickersByCategory.containsKey(categoryId)) {
                callback.onStickersLoaded(0, stickersByCategory.get(categoryId));
                return;
            }
        }

        // The request always uses the arguments 0 and 100. Two calls for the same uncached
        // category both miss and both request, and the later result replaces the earlier one in
        // the map.
        MusesCameraItemManager.INSTANCE.getItemList(QyContext.getAppContext(), categoryId, 0, 100,
                new StickerListLoadCallback(categoryId, callback, this));
    }


}
