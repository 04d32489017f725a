/*
 * Keeps final references to a ConstraintLayout root, its local empty-state view, the
 * RelativeLayout holding the list and the RecyclerView. getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerLocalEmptyView;

public final class MediaPickerBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MediaPickerLocalEmptyView emptyView;

    @NonNull
    public final RelativeLayout listContainer;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The empty state's title, subtitle and image come between the root and the list views in the
     * parameters, so arguments must follow this signature rather than the field order.
     */
    public MediaPickerBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView emptySubtitle,
            @NonNull MediaPickerLocalEmptyView emptyView,
            @NonNull TextView emptyTitle,
            @NonNull ImageView emptyImage,
            @NonNull RelativeLayout listContainer,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.listContainer = listContainer;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
