/*
 * Connects the sticker bottom view's click listener to MediaLibraryManagementActivity. Clicking an
 * item asks the activity to select it, while close and retry events are accepted and discarded.
 */
package app.mylibrary.select;

import com.iqiyi.fry.mediapicker.internal.entity.Item;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerAddStickerBottomView;
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.MediaLibraryManagementActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MediaItemSelectListener implements MediaPickerAddStickerBottomView.StickerClickListener {
    public final MediaLibraryManagementActivity activity;

    public MediaItemSelectListener(MediaLibraryManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Item item) {
        // A null item is silently ignored here, whereas onClose and onRetry throw on null.
        if (item != null) {
            this.activity.select(item);
        }
    }

    /**
     * Close and retry do nothing beyond the null check.
     */
    @Override
    public void onClose(Item item) {
        Intrinsics.checkNotNullParameter(item, "item");
    }

    @Override
    public void onRetry(Item item) {
        Intrinsics.checkNotNullParameter(item, "item");
    }
}
