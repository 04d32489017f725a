/*
 * Holds a ConstraintLayout root with a JDImageView, an ImageView label and a TextView. The
 * constructor takes the root, a View, then the image, the text and last the label image, an order
 * that differs from the fields. Each argument lands in its field purely by position, so callers
 * must keep exactly that order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.widget.JDImageView;

public final class ImageTextOverlayBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final JDImageView image;

    @NonNull
    public final ImageView imageViewLabel;

    @NonNull
    public final TextView text;

    public ImageTextOverlayBinding(@NonNull ConstraintLayout rootView, @NonNull View avidImg,
                                   @NonNull JDImageView image, @NonNull TextView text,
                                   @NonNull ImageView imageViewLabel) {
        this.rootView = rootView;
        this.image = image;
        this.text = text;
        this.imageViewLabel = imageViewLabel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }



}
