/*
 * Routes sticker bottom-view events to the activity's picker model: a tapped item is downloaded, a
 * close clears the model's item list, and a retry only checks its argument.
 */
package app.mediapicker.select;

import com.iqiyi.fry.mediapicker.internal.entity.Item;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerAddStickerBottomView;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity;

import kotlin.jvm.internal.Intrinsics;

public final class StickerBottomViewListener implements MediaPickerAddStickerBottomView.StickerClickListener {
    public final MediaPickerSelectActivity activity;

    public StickerBottomViewListener(MediaPickerSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Item item) {
        Intrinsics.checkNotNullParameter(item, "item");
        MediaPickerSelectActivity.getPickerModel(this.activity).downloadItem(this.activity, item, null);
    }

    @Override
    public void onClose(Item item) {
        // A null item leaves the list alone, so the list is cleared only when an item is given;
        // which item it is does not matter.
        if (item != null) {
            MediaPickerSelectActivity.getPickerModel(this.activity).getItems().clear();
        }
    }

    @Override
    public void onRetry(Item item) {
        Intrinsics.checkNotNullParameter(item, "item");
    }
}
