/*
 * Pairs a root view with one image view, stored as passed with no null check; getRoot returns that
 * root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

public final class ImageItemBinding2 implements androidx.viewbinding.ViewBinding {

    public final View root;
    public final ImageView image;

    public ImageItemBinding2(View root, ImageView image) {
        this.root = root;
        this.image = image;
    }

    @Override
    public View getRoot() {
        return this.root;
    }

}
