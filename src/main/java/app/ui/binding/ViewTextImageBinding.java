/*
 * Pairs a text view and an image view with a root typed as plain View, so any container can be the
 * root; the constructor stores the references unchecked.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ViewTextImageBinding implements ViewBinding {
    public final View rootView;

    public final TextView textView;
    public final ImageView imageView;

    public ViewTextImageBinding(View rootView,
                                TextView textView, ImageView imageView) {
        this.rootView = rootView;
        this.textView = textView;
        this.imageView = imageView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
