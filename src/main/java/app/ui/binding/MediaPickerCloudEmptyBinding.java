package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerCloudEmptyView;

/**
 * Holds a MediaPickerCloudEmptyView and a hint text under a ConstraintLayout root, which b()
 * returns.
 */
public final class MediaPickerCloudEmptyBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootView;
    public final MediaPickerCloudEmptyView emptyView;
    public final TextView hintText;

    public MediaPickerCloudEmptyBinding(ConstraintLayout rootView, MediaPickerCloudEmptyView emptyView, TextView hintText) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.hintText = hintText;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
