/*
 * Lazily builds the binding for one sticker bottom item. invoke inflates the item layout into the
 * item view, then finds five children: close image, duration text, progress bar, retry image and
 * thumbnail. Each is checked in turn, and the first missing one throws a NullPointerException with
 * its name, so a layout edit that removes an ID fails on first access rather than later. The
 * result wraps the item view as root together with those children in a ProgressItemBinding.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.iqiyi.jiandan.R;

import app.ui.binding.ProgressItemBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ItemViewBindingInitializer extends Lambda implements Function0 {
    public final MediaPickerAddStickerBottomItemView itemView;

    public ItemViewBindingInitializer(MediaPickerAddStickerBottomItemView itemView) {
        super(0);
        this.itemView = itemView;
    }

    @Override
    public final Object invoke() {
        LayoutInflater layoutInflaterFrom = LayoutInflater.from(this.itemView.getContext());
        MediaPickerAddStickerBottomItemView viewGroup = this.itemView;
        if (viewGroup == null) {
            throw new NullPointerException("parent");
        }
        // The item view itself is the parent, so its own findViewById calls below search the
        // freshly inflated children.
        layoutInflaterFrom.inflate(R.layout.select_add_sticker_bottom_item_layout, viewGroup);
        ImageView iv = (ImageView) viewGroup.findViewById(R.id.sticker_select_close);
        if (iv != null) {
            TextView tv = (TextView) viewGroup.findViewById(R.id.sticker_select_duration);
            if (tv != null) {
                ProgressBar pb = (ProgressBar) viewGroup.findViewById(R.id.sticker_select_progress);
                if (pb != null) {
                    ImageView iv2 = (ImageView) viewGroup.findViewById(R.id.sticker_select_retry);
                    if (iv2 != null) {
                        ImageView iv3 = (ImageView) viewGroup.findViewById(R.id.thumbnailIv);
                        if (iv3 != null) {
                            // The children are passed in lookup order after the root. Three of
                            // them are ImageViews, so swapping iv, iv2 or iv3 would still compile
                            // but hand the wrong view to a binding field with no cast error.
                            return new ProgressItemBinding(this.itemView, iv, tv, pb, iv2, iv3);
                        }
                        throw new NullPointerException("Missing required view with ID: ".concat("thumbnailIv"));
                    }
                    throw new NullPointerException("Missing required view with ID: ".concat("stickerSelectRetry"));
                }
                throw new NullPointerException("Missing required view with ID: ".concat("stickerSelectProgress"));
            }
            throw new NullPointerException("Missing required view with ID: ".concat("stickerSelectDuration"));
        }
        throw new NullPointerException("Missing required view with ID: ".concat("stickerSelectClose"));
    }
}
