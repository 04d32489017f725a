/*
 * Copies the category list response into the shared categories list of the StickerManager it was
 * given. Only the first successful response fills the list, because categoriesLoaded is then true.
 * A failure clears the flag, so a later success can refill the list.
 */
package app.camera.sticker;

import com.iqiyi.muses.resource.data.entity.MusesResCategoryList;
import com.iqiyi.muses.resource.utils.MusesCallback;

public final class CategoryListCallback implements MusesCallback<MusesResCategoryList> {

    public final StickerManager stickerManager;

    public CategoryListCallback(StickerManager stickerManager) {
        this.stickerManager = stickerManager;
    }

    @Override
    public void onSuccess(MusesResCategoryList data) {
        // A null response or a null classify list changes neither the list nor the flag.
        if (data == null || data.getClassify() == null) {
            return;
        }
        synchronized (this) {
            if (!stickerManager.categoriesLoaded) {
                stickerManager.categories.clear();
                stickerManager.categories.addAll(data.getClassify());
                stickerManager.categoriesLoaded = true;
            }
        }
    }

    @Override
    public void onFailure(String code, String message) {
        stickerManager.categoriesLoaded = false;
    }
}
