/*
 * Forwards a click on an item of a MediaItemAdapter list to the bottom view's bottom click
 * listener, reporting it as removal of that item at the clicked index.
 */
package app.mediapicker.select;

import com.iqiyi.fry.mediapicker.internal.entity.Item;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectBottomView;

import kotlin.jvm.internal.Intrinsics;

public final class BottomItemClickAdapter implements MediaItemAdapter.OnItemClickListener {
    public final MediaPickerSelectBottomView bottomView;

    public BottomItemClickAdapter(MediaPickerSelectBottomView bottomView) {
        this.bottomView = bottomView;
    }

    @Override public void onItemClick(Item item, int i) {
        Intrinsics.checkNotNullParameter(item, "media");
        // The listener is read on each click, so one set later still takes effect; with none set
        // the click is dropped.
        MediaPickerSelectBottomView.OnBottomClickListener onBottomClickListener = bottomView.bottomClickListener;
        if (onBottomClickListener != null) {
            onBottomClickListener.onItemRemoved(item, i);
        }
    }
}
