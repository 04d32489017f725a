/*
 * Inflates the media_picker_cloud_empty layout and holds its ConstraintLayout root, a
 * MediaPickerCloudEmptyView and a hint TextView. inflate builds the tree and passes it to bind,
 * which fills the fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerCloudEmptyView;
import com.iqiyi.jiandan.R;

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

    public static MediaPickerCloudEmptyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater build layout params from it
        // without adding the view. The view is then added by hand only when asked, and that needs
        // a non-null parent, since addView is called on it.
        View root = inflater.inflate(R.layout.media_picker_cloud_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MediaPickerCloudEmptyBinding bind(View rootView) {
        // The two lookups go straight to the constructor with no null check, so an id absent from
        // the tree leaves that field null instead of throwing. The root cast fails unless the root
        // is a ConstraintLayout.
        return new MediaPickerCloudEmptyBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.emptyView), rootView.findViewById(R.id.hintText));
    }
}
