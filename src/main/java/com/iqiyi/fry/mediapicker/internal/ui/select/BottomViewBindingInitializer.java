/*
 * Lazily builds the view binding for the sticker bottom bar. invoke inflates the bar's layout
 * straight into the given view, then looks up three children and wraps them, with the view itself
 * as root, in an AddStickerItemBinding. The lookups are nested, so the first missing child throws
 * a NullPointerException naming it and no binding is returned.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select;

import android.view.LayoutInflater;
import android.widget.TextView;

import com.iqiyi.jiandan.R;

import app.ui.binding.AddStickerItemBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BottomViewBindingInitializer extends Lambda implements Function0 {
    public final MediaPickerAddStickerBottomView bottomView;

    /**
     * The view is kept so invoke can inflate into it and also use it as the binding's root.
     */
    public BottomViewBindingInitializer(MediaPickerAddStickerBottomView bottomView) {
        super(0);
        this.bottomView = bottomView;
    }

    @Override
    public final Object invoke() {
        LayoutInflater layoutInflaterFrom = LayoutInflater.from(this.bottomView.getContext());
        MediaPickerAddStickerBottomView viewGroup = this.bottomView;
        if (viewGroup == null) {
            throw new NullPointerException("parent");
        }
        // Passing the view as root attaches the inflated children to it, which is why the lookups
        // below search viewGroup itself.
        layoutInflaterFrom.inflate(R.layout.select_bottom_sticker_layout, viewGroup);
        TextView addNum = (TextView) viewGroup.findViewById(R.id.add_num);
        if (addNum != null) {
            TextView next = (TextView) viewGroup.findViewById(R.id.next);
            if (next != null) {
                MediaPickerAddStickerBottomItemView itemView = (MediaPickerAddStickerBottomItemView) viewGroup.findViewById(R.id.select_bottom_item_view);
                if (itemView != null) {
                    return new AddStickerItemBinding(this.bottomView, addNum, next, itemView);
                }
                throw new NullPointerException("Missing required view with ID: ".concat("selectBottomItemView"));
            }
            throw new NullPointerException("Missing required view with ID: ".concat("next"));
        }
        throw new NullPointerException("Missing required view with ID: ".concat("addNum"));
    }
}
