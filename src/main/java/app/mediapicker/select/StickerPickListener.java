/*
 * Routes sticker bottom-view events back into the picker activity: closing a sticker removes it
 * from the selection, retrying starts its download again through the activity's picker model, and
 * a plain item click only checks its argument.
 */
package app.mediapicker.select;

import com.iqiyi.fry.mediapicker.internal.entity.Item;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerAddStickerBottomView;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity;

import kotlin.jvm.internal.Intrinsics;

public final class StickerPickListener implements MediaPickerAddStickerBottomView.StickerClickListener {
    public final MediaPickerSelectActivity activity;

    public StickerPickListener(MediaPickerSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose(Item item) {
        // A null item is ignored here, while onRetry and onItemClick throw on null through their
        // parameter checks.
        if (item != null) {
            activity.removeSelectedItem(item, true);
        }
    }

    @Override
    public void onRetry(Item item) {
        Intrinsics.checkNotNullParameter(item, "item");
        MediaPickerSelectActivity.getPickerModel(activity).downloadItem(activity, item, null);
    }

    @Override
    public void onItemClick(Item item) {
        Intrinsics.checkNotNullParameter(item, "item");
    }
}
