package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Three ImageViews in a RelativeLayout, passed as left, center, right. All share a type, so a swap
 * compiles.
 */
public final class ImageTripleBinding implements androidx.viewbinding.ViewBinding {
    public final ImageView rightImage;
    public final RelativeLayout rootView;
    public final ImageView leftImage;
    public final ImageView centerImage;

    public ImageTripleBinding(RelativeLayout rootView, ImageView leftImage, ImageView centerImage, ImageView rightImage) {
        this.rootView = rootView;
        this.leftImage = leftImage;
        this.centerImage = centerImage;
        this.rightImage = rightImage;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
