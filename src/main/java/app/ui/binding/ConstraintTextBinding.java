/*
 * Holds the views of one picker item under a ConstraintLayout root, for a caller that has already
 * found them; it has no lookup of its own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * media_picker_item_layout: a thumbnail with its duration, name, selection index, preview button
 * and mask.
 */
public final class ConstraintTextBinding implements androidx.viewbinding.ViewBinding {
    public final ImageView thumbnailIv;
    public final TextView videoName;
    public final TextView durationTv;
    public final ConstraintLayout rootView;
    public final ImageView previewBtn;
    public final TextView selectedIndexTv;
    public final View mask;

    /**
     * After the root, parameters follow the alphabetical order of the field names (durationTv,
     * mask, previewBtn, selectedIndexTv, thumbnailIv, videoName), not the declaration order.
     * previewBtn and thumbnailIv are both ImageViews, so swapping them compiles.
     */
    public ConstraintTextBinding(ConstraintLayout rootView, TextView durationTv, View mask, ImageView previewBtn, TextView selectedIndexTv, ImageView thumbnailIv, TextView videoName) {
        this.rootView = rootView;
        this.durationTv = durationTv;
        this.mask = mask;
        this.previewBtn = previewBtn;
        this.selectedIndexTv = selectedIndexTv;
        this.thumbnailIv = thumbnailIv;
        this.videoName = videoName;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
