package app.mediapicker.select;

import com.iqiyi.fry.mediapicker.internal.entity.Item;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerAddStickerBottomItemView;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerAddStickerBottomView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards item events to the view's stickerClickListener, read at each event and skipped when
 * null.
 */
public final class StickerBottomItemListener implements MediaPickerAddStickerBottomItemView.TouchItemListener {
    public final MediaPickerAddStickerBottomView view;

    @Override
    public void onItemClosed(Item item) {
        // A closed item disables the confirm button before the listener runs. Unlike the other two
        // events, the item here is not null-checked.
        MediaPickerAddStickerBottomView.getBindingOf(this.view).confirmButton.setEnabled(false);
        MediaPickerAddStickerBottomView.StickerClickListener listener = this.view.stickerClickListener;
        if (listener != null) {
            listener.onItemClosed(item);
        }

    }

    @Override
    public void onItemSelected(Item item) {
        Intrinsics.checkNotNullParameter(item, "item");
        MediaPickerAddStickerBottomView.StickerClickListener listener = this.view.stickerClickListener;
        if (listener != null) {
            listener.onItemSelected(item);
        }

    }

    @Override
    public void onItemLongClicked(Item item) {
        Intrinsics.checkNotNullParameter(item, "item");
        MediaPickerAddStickerBottomView.StickerClickListener listener = this.view.stickerClickListener;
        if (listener != null) {
            listener.onItemLongClicked(item);
        }

    }

    public StickerBottomItemListener(MediaPickerAddStickerBottomView view) {
        this.view = view;
    }
}
