package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Root is typed as plain View, so any layout type fits. Icon and text views are stored as passed.
 */
public final class ImageTextBinding2 implements ViewBinding {
    public final View rootView;

    public final ImageView iconView;

    public final TextView textView;

    public ImageTextBinding2(View rootView, ImageView iconView, TextView textView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.textView = textView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
