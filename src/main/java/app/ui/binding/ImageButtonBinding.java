/*
 * Holds a JDImageView and a JDIconButton under a ConstraintLayout root, for a caller that has
 * found them already.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.iqiyi.fry.ui.widget.JDIconButton;
import com.iqiyi.fry.widget.JDImageView;

public final class ImageButtonBinding implements androidx.viewbinding.ViewBinding {
    public final JDIconButton iconButton;
    public final JDImageView imageView;
    public final ConstraintLayout rootView;

    /**
     * Two parameters share the JDImageView type, imageView and then sticker, so passing them in
     * swapped order still compiles.
     */
    public ImageButtonBinding(ConstraintLayout rootView, JDImageView imageView, JDIconButton iconButton, JDImageView sticker, TextView titleText) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.iconButton = iconButton;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
