/*
 * Forwards sticker item events from a bottom item view to the owning
 * MediaPickerAddStickerBottomView's stickerClickListener. The listener is read on each call, so
 * assigning it later still takes effect, and a null listener makes the event a no-op. onClose also
 * disables the subtitle text through the view's binding before forwarding. It does this even when
 * no listener is set, and unlike the other two events it does not null-check the item.
 */
package app.mediapicker.select;

import com.iqiyi.fry.mediapicker.internal.entity.Item;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerAddStickerBottomItemView;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerAddStickerBottomView;

import kotlin.jvm.internal.Intrinsics;

public final class StickerBottomItemListener implements MediaPickerAddStickerBottomItemView.TouchItemListener {
    public final MediaPickerAddStickerBottomView view;

    @Override
    public void onClose(Item item) {
        MediaPickerAddStickerBottomView.accessBinding(this.view).subtitleText.setEnabled(false);
        MediaPickerAddStickerBottomView.StickerClickListener listener = this.view.stickerClickListener;
        if (listener != null) {
            listener.onClose(item);
        }

    }

    @Override
    public void onItemClick(Item item) {
        Intrinsics.checkNotNullParameter(item, "item");
        MediaPickerAddStickerBottomView.StickerClickListener listener = this.view.stickerClickListener;
        if (listener != null) {
            listener.onItemClick(item);
        }

    }

    @Override
    public void onRetry(Item item) {
        Intrinsics.checkNotNullParameter(item, "item");
        MediaPickerAddStickerBottomView.StickerClickListener listener = this.view.stickerClickListener;
        if (listener != null) {
            listener.onRetry(item);
        }

    }

    public StickerBottomItemListener(MediaPickerAddStickerBottomView view) {
        this.view = view;
    }
}
